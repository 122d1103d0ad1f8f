package com.em.quizplatform;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.AssetStatus;
import com.em.quizplatform.dto.AssetType;
import com.em.quizplatform.dto.Level;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.dto.Stats;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * QuizContentActivity is the main content activity in the application. It holds the question fragment of the active asset.
 *
 * Class responsible for every change on the screen, incl. level splash, question view and final view.
 */
public class QuizContentActivity extends AppCompatActivity 
															implements ITimerNotifier,
															AmericanQuizFragment.OnFragmentInteractionListener,
															LevelSplashFragment.OnFragmentInteractionListener,
															FinishedGameFragment.OnFragmentInteractionListener
{
	private static final String TAG = "QuizContentActivity";
	
	//active current level
	private Level mLevel;
	//current level assets
	private ArrayList<Asset> mLevelAssets;
	//active current asset
	private Asset mActiveAsset;
	//active level fragment
	private Fragment mFragment;
	//active level splash
	private LevelSplashFragment mSplashFragment;
	//current stats
	private Stats mStats;
	//current seconds
	private int mSecondsLeft, mQuestionIndex;
	//random number generator
	private Random mRandomGenerator;
	//timer giving time for asset answer
	private Timer mAssetTimer;
	//timer task switching from level splash to the first question
	private LevelChangeTask mTimerTask;
	//timer running the level change task
	private Timer mLevelTimer;
	/**
	 * Language passed in by MainActivity; used for every level lookup.
	 */
	private String mLang;

	/*
	 * ITimerNotifier callback with the amount of seconds left in the asset timer.
	 */
	@Override
	public void setCurrentTime(int currentTime) 
	{
		// Called from AssetTimerTask on the UI thread. The stored value is the seconds left that
		// scoring uses.
		mSecondsLeft = currentTime;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		mRandomGenerator = new Random();
		setContentView(R.layout.activity_quiz_content);
		
		//get lang param from intent
		mLang = getIntent().getStringExtra(Constants.LANG_PARAM);
		
		//initialize level and show level fragment
		mStats = AssetsManager.getInstance().getStats();
		
		Log.d(TAG, "Getting level " + mStats.getLastlevelid() + " hints " + mStats.getHints());
		// The level is chosen by the last level id in the saved stats.
		mLevel = AssetsManager.getInstance().getLevel(mStats.getLastlevelid(), mLang);
		// Null means the stored level is past the last level, so the finished view is shown with
		// no splash and no timer.
		if (mLevel == null)
		{
			Log.e(TAG, "LEVEL is null! ");
			mLevelAssets = new ArrayList<Asset>();
			initToolbar();
			showFinishedGame();
			return;
		}
		mLevelAssets = AssetsManager.getInstance().getAssets(mLevel.getLevelid());
		// Null when the level has no NEW assets.
		mActiveAsset = randomAsset();
				
		initToolbar();
		((TextView)findViewById(R.id.quiztoolbarright)).setText(
				getResources().getString(R.string.quiz_points_text) + " " +
				String.valueOf(mStats.getScore()));
		
		((TextView)findViewById(R.id.quiztoolbarleft)).setText(
				getResources().getString(R.string.quiz_level_text) + " " +
				String.valueOf(mLevel.getLevelid()));
		
		//show current level title	
		startLevel();
	}
	
	private void initToolbar()
	{
        Toolbar toolbar = (Toolbar) findViewById(R.id.quiztoolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
	}
	
	/**
	 * Only NEW assets are free. Answered assets are left out, so a question is not repeated within
	 * a level.
	 */
	public ArrayList<Asset> getFreeAssets()
	{
		ArrayList<Asset> freeAssets = new ArrayList<Asset>();
		
		for (Asset ast : mLevelAssets)
		{
			if (ast.getStatus() == AssetStatus.NEW)
			{
				freeAssets.add(ast);
			}
		}
		
		Log.d(TAG, String.format("free assets: %d , total: %d ", 
				freeAssets.size(),
				mLevelAssets.size()));
		return freeAssets;
	}
	
	/**
	 * Picks uniformly among free assets. Returns null if none are free.
	 */
	public Asset randomAsset()
	{
		Asset asset = null;
		ArrayList<Asset> freeAssets = getFreeAssets();
		
		if (freeAssets.size() == 0)
		{
			Log.d(TAG, "random asset -> 0 elements");
			return asset;
		}
		
		int nextIndex = mRandomGenerator.nextInt(freeAssets.size());
		asset = freeAssets.get(nextIndex);
		return asset;
	}
	
	@Override
	public void onBackPressed()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	

		builder.setMessage(getResources().getString(R.string.exit_confirm))
	       .setCancelable(false)
	       .setPositiveButton(getResources().getString(R.string.exit_yes), new DialogInterface.OnClickListener() 
	       {
	           public void onClick(DialogInterface dialog, int id)
	           {
	        	   // false: no high-score entry is written, but score and hints are still reset.
	        	   handleExit(false);
	        	   finish();
	           }
	       })
	       .setNegativeButton(getResources().getString(R.string.exit_no), null)
			.show();
	}
	
	/**
	 * A cancelled Timer cannot schedule again, so createFragment always makes a new one after
	 * cancelling.
	 */
	private void cancelAssetTimer()
	{
		if (mAssetTimer != null)
		{
			mAssetTimer.cancel();
		}
	}
	
	private void createFragment()
	{
		Log.d(TAG, "Create new fragment");
		Log.d(TAG, "got asset " + mActiveAsset.getTitle());
		Log.d(TAG, "got type " + mActiveAsset.getType());

		//create current fragment based on the asset type
		if (mActiveAsset.getType() == AssetType.AMERICAN_QUESTION)
		{
			Log.d(TAG, "AMERICAN_QUESTION");
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			mFragment = AmericanQuizFragment.newInstance(mActiveAsset, mStats.getHints());
			fragmentTransaction.add(R.id.fragment_container, mFragment, "HELLO");
			fragmentTransaction.commit();
		
			//start new timer for asset
			cancelAssetTimer();
			AssetTimerTask assetTimer = new AssetTimerTask(this, mLevel.getSecforquestion(), this);
			mAssetTimer = new Timer();
			// The first tick runs at once, then one tick every 1000 ms.
			mAssetTimer.schedule(assetTimer, 0, 1000);//1 sec
		}
		
	}
	
	protected void showToast(String message,  boolean isLong)
	{
		Toast toast = Toast.makeText(getApplicationContext(), 
				message, 
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				
        toast.show();
    }

	
	/*
	 * Calculate our score and save it in local db.
	 */
	private void saveStats()
	{
		// Stats are reloaded first, so a hint spent through onHint is not overwritten by the older
		// mStats.
		mStats = AssetsManager.getInstance().getStats();
		mStats.setScore(mStats.getScore() + getLastAssetScore());
		mStats.setLastlevelid(this.mActiveAsset.getLevel());
		AssetsManager.getInstance().update(mStats);
	}
	
	private int getLastAssetScore()
	{
		Log.d(TAG, "Stats score current " + mStats.getScore() +
				" asset points " + mActiveAsset.getPoints() + 
				" seconds left " + mSecondsLeft + 
				" seconds for q " + mLevel.getSecforquestion());
		// Points are scaled by the share of time left. The float casts avoid integer division.
		// Example: 100 points, 20 s per question, 15 s left gives 100 * 0.75 = 75. The result is
		// truncated toward zero.
		int scoreToSet = (int)(mActiveAsset.getPoints() * ((float)mSecondsLeft/(float)mLevel.getSecforquestion()));
		Log.d(TAG, "Score to set " +scoreToSet);
		return scoreToSet;
	}
	
	/*
	 * Proceed to next asset or change level if all questions are answered.
	 */
	@Override
	public void onCorrectAnswer()
	{
		// Stops further ticks, so onTimeOut is not scheduled while this answer is scored.
		cancelAssetTimer();

		//show toast with correct answer
		showToast(getLastAssetScore() + " " + getResources().getString(R.string.err_correct_answer), false);
		
		saveStats();
		// Marked after saving, so the randomAsset call below no longer picks it.
		mActiveAsset.setStatus(AssetStatus.ANSWERED_OK);
		
		//update points onScreen
        ((TextView)findViewById(R.id.quiztoolbarright)).setText(
        		getResources().getString(R.string.quiz_points_text) + " " + String.valueOf(mStats.getScore()));

        mActiveAsset = randomAsset();
		// The level ends when no free asset remains or the question counter reaches the level's
		// question count.
		if (mActiveAsset == null || mQuestionIndex >= mLevel.getNumberofquestions())
		{
			try 
			{
				moveToNextLevel();
			}
			catch(Exception e)
			{
				Log.e(TAG, "onCorrectAnswer " + e);
			}
		}
		else //change asset on screen
		{
			mQuestionIndex++;
			removeFragment(mFragment);
			createFragment();
		}
	}
	
	private void moveToNextLevel()
	{
		Log.d(TAG, "finishing activity");

		//update last level id
		mStats = AssetsManager.getInstance().getStats();
		int level = mStats.getLastlevelid();
		// The next level is the current id plus one, and each finished level adds one hint.
		level++;
		mStats.setLastlevelid(level);
		//update hints
		mStats.setHints(mStats.getHints() + 1);
		AssetsManager.getInstance().update(mStats);
		
		//get next level
		mStats = AssetsManager.getInstance().getStats();
		mLevel = AssetsManager.getInstance().getLevel(mStats.getLastlevelid(), mLang);
		// Null means no level exists with that id for this language, so the finished view is shown
		// instead.
		if (mLevel == null)
		{
			removeFragment(mFragment);
			showFinishedGame();
		}
		else
		{
			mLevelAssets = AssetsManager.getInstance().getAssets(mLevel.getLevelid());
			mActiveAsset = randomAsset();
			
			((TextView)findViewById(R.id.quiztoolbarright)).setText(
					getResources().getString(R.string.quiz_points_text) + " " +
					String.valueOf(mStats.getScore()));
			
			( (TextView)findViewById(R.id.quiztoolbarleft)).setText(
					getResources().getString(R.string.quiz_level_text) + " " +
					String.valueOf(mLevel.getLevelid()));

			removeFragment(mFragment);
			startLevel();
			Log.d(TAG, "done finishing activity");
		}
	}
	
	
	private void showFinishedGame()
	{
		//no more levels. so show final fragment view.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		FinishedGameFragment frag = FinishedGameFragment.newInstance();
		fragmentTransaction.add(R.id.fragment_container, frag, "HELLO3");
		fragmentTransaction.commit();
	}
	
	private void startLevel()
	{
		// The question counter starts at 1 for every level.
		mQuestionIndex = 1;
		//show level splash first
		FragmentManager fragmentManager = getFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		mSplashFragment = LevelSplashFragment.newInstance(
				mLevel.getLevelid());
		
		fragmentTransaction.add(R.id.fragment_container, mSplashFragment, "HELLO2");
		fragmentTransaction.commit();
		
		//change layout from splash to normal
		mTimerTask = new LevelChangeTask();
		mLevelTimer = new Timer();
		// The splash stays for 3000 ms before LevelChangeTask swaps in the first question. The
		// task and its timer are kept so handleExit and onDestroy can cancel them.
		mLevelTimer.schedule(mTimerTask, 3000);
	}
	
	private void removeFragment(Fragment frag)
	{
		Log.d(TAG, "Remove old fragment");
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.remove(frag);
	    trans.commit();
	}
	
	public void resetAllAssets()
	{
		for (Asset ast : mLevelAssets)
		{
			ast.setStatus(AssetStatus.NEW);
		}
	}
	
    /**
     * With saveScore true, a high-score entry is built from mStats first. In both cases the score
     * is set to 0 and hints to 1, the same values MainActivity.openActivity uses.
     */
    public void handleExit(boolean saveScore)
    {
    	Stats stats = AssetsManager.getInstance().getStats();
    	if (saveScore)
    	{
    		Score score = new Score();
    		score.setScore(mStats.getScore());
    		score.setLevel(mStats.getLastlevelid());
    		score.setUsername(mStats.getUsername());
    		score.setPhotourl(mStats.getPhotourl());
    		AssetsManager.getInstance().addScore(score);
    	}
    	
    	stats.setScore(0);
    	stats.setHints(1);
    	AssetsManager.getInstance().update(stats);
    	resetAllAssets();
    	cancelAssetTimer();
    	if (mTimerTask != null)
    	{
    		mTimerTask.cancel();
    		mLevelTimer.cancel();
    	}
    }

	/**
	 * Neither timer may outlive the screen: a late tick would time out the game and reset the
	 * stored score and hints.
	 */
	@Override
	protected void onDestroy()
	{
		cancelAssetTimer();
		if (mTimerTask != null)
		{
			mTimerTask.cancel();
			mLevelTimer.cancel();
		}
		super.onDestroy();
	}
    
    /*
     * Callback called when the asset timer runs out.
     */
    private void onTimeOut()
    {
		//show toast with explanation
		showToast(getResources().getString(R.string.err_timeout), true);
    	handleExit(true);
    	finish();
    }
    
	@Override
	public void onFragmentInteraction(Uri uri) {
		
	}

	@Override
	public void onWrongAnswer()
	{
		//save the score and return to main menu
		cancelAssetTimer();
		showToast(getResources().getString(R.string.err_wrong_answer), true);
    	handleExit(true);
    	finish();
	}

	class AssetTimerTask extends TimerTask
	{
		private Activity mParentActivity;
		private int mSeconds;
		private ITimerNotifier mNotifier;
		
		public AssetTimerTask(Activity context, int seconds, ITimerNotifier notifier)
		{
			mParentActivity = context;
			mSeconds = seconds;
			mNotifier = notifier;
		}
		
		@Override
		public void run()
		{
			// TimerTask runs on the Timer's background thread, and views may only be touched on
			// the UI thread.
			QuizContentActivity.this.runOnUiThread(new Runnable() 
			{
				public void run()
				{
					Log.d(TAG, "Running AssetTimerTask");
					((TextView)(mParentActivity.findViewById(R.id.quiztoolbar).findViewById(R.id.quiztoolbarcenter))).setText(String.valueOf(mSeconds));
					mSeconds--;
					mNotifier.setCurrentTime(mSeconds);
					// Fires on the tick that displayed 0. With N seconds there are N+1 ticks, so
					// the timeout comes about N seconds after the first tick.
					if (mSeconds < 0 )
					{
						QuizContentActivity.this.onTimeOut();
					}
	
				}
			});
		}
	}
	
	class LevelChangeTask extends TimerTask
	{
		@Override
		public void run()
		{
			// This was the timer's only task: cancelling it ends the timer's thread.
			mLevelTimer.cancel();
			QuizContentActivity.this.runOnUiThread(new Runnable() 
			{
				public void run()
				{
					Log.d(TAG, "Running LevelChangeTask");
					removeFragment(mSplashFragment);
					createFragment();
				}
			});
		}
	}

	@Override
	public HintResult onHint()
	{
		HintResult res = new HintResult();
		Stats stats = AssetsManager.getInstance().getStats();
		// With no hints left, the request is refused and the count stays as it is.
		if (stats.getHints() <= 0)
		{
			res.hints = 0;
			res.ok = false;
		}
		else
		{
			// The spent hint is saved at once, which is why saveStats reloads stats before
			// writing.
			stats.setHints(stats.getHints() - 1);
			AssetsManager.getInstance().update(stats);
			res.hints = stats.getHints();
			res.ok = true;
		}
		
		return res;
	}

	@Override
	public void onMainMenuButtonClick(Uri uri)
	{
		Log.d(TAG,  "onMainMenuButtonClick....");
		finish();
	}
}
