package com.em.quizplatform;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.em.quizplatform.dto.AssetType;
import com.em.quizplatform.dto.Stats;
import com.flurry.android.FlurryAgent;

/**
 * MainActivity is the main screen of the application.
 * It initializes AssetsManager for the application language and shows the load progress in a progress bar.
 */
public class MainActivity extends AppCompatActivity implements AssetsManager.ILoadNotifier
{
	/**
	 * Log tag for this screen.
	 */
	private static final String TAG = "MainActivity";
	private static final String LANG = "en";
	
	//local broadcasts carrying the load progress to the UI
	private LocalBroadcastManager mLocalBroadcaster;
	/**
	 * Registered in onStart and unregistered in onStop, so load messages sent while the screen is
	 * stopped are not received.
	 */
	private BroadcastReceiver mReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);

        TextView tv = (TextView) findViewById(R.id.maintoolbartitle);
        tv.setText(getResources().getString(R.string.main_screen_title));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        
		Log.d(TAG, "onCreate");
		mLocalBroadcaster = LocalBroadcastManager.getInstance(this);
		mReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// A missing status extra defaults to STATE_ACTION_STARTED and is handled as load started. Codes not
				// listed below fall to default and leave the screen unchanged.
				int status = intent.getIntExtra(Constants.MESSAGE_STATUS, Constants.STATE_ACTION_STARTED);

				switch(status)
				{
					case Constants.STATE_ACTION_STARTED: //load started
						findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
						((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
						break;
					case Constants.STATE_ACTION_PARSING: //progress update
				        // onUpdate sends the percent as a decimal string. Integer.parseInt throws
				        // on empty or non-numeric text, so only STATE_ACTION_PARSING may reach this branch.
				        String updateStr = intent.getStringExtra(Constants.MESSAGE_EXTENDED_DATA);
				        ((ProgressBar)findViewById(R.id.progress_bar)).setProgress(Integer.parseInt(updateStr));
						break;
					case Constants.STATE_ACTION_COMPLETE: //load complete
						// Reads stats from AssetsManager, so it runs only once the load has
						// completed.
						onLoadComplete();
						findViewById(R.id.play_button).setEnabled(true);
				        findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
						break;
					case Constants.STATE_ACTION_ERROR: //load error
						findViewById(R.id.play_button).setEnabled(false);
				        findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}
				Log.d(TAG, "Received message");
			}
		};
	}

	/**
	 * Shows the level text, a space and the stored last level id. For example, with last level id
	 * 3 it shows the level string followed by " 3".
	 */
	private void onLoadComplete()
	{
		Stats currStats = AssetsManager.getInstance().getStats();
		((TextView)findViewById(R.id.level_text)).setText(
				getResources().getString(R.string.quiz_level_text) + " " +
				String.valueOf(currStats.getLastlevelid()));
	}
	
	@Override
	protected void onStart()
	{
		Log.d(TAG,  "onStart");
		super.onStart();
		// Registered before init, so progress broadcasts posted during init are delivered to this
		// receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(Constants.BROADCAST_ACTION));

		// Loading happens once per process. Later starts show the same state as on load
		// completion: the level text from the stats already loaded, and Play enabled.
		if (! AssetsManager.getInstance().isInitialized())
		{
			AssetsManager.getInstance().init(LANG, this, getApplicationContext());
		}
		else
		{
			//assets are already loaded, refresh the level text and enable Play
			onLoadComplete();
			findViewById(R.id.play_button).setEnabled(true);
		}
	}
	

	@Override
	protected void onStop()
	{
		Log.d(TAG, "onStop");
		// Pairs with the registration in onStart; each start registers the same receiver again.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		super.onStop();
	}


	@Override
	protected void onPause()
	{
		Log.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		Log.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, String.format("onActivityResult request=%d result=%d", requestCode, resultCode));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

        if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onResetLevelButtonClicked(View v)
	{
		Log.d(TAG,  "onResetLevelButtonClicked");
    	FlurryAgent.logEvent(Analytics.BUTTON_RESET);

    	Stats currStats = AssetsManager.getInstance().getStats();
		// Level 1 is the starting level, so there is nothing to reset and no dialog is shown.
		if (currStats.getLastlevelid() == 1)
		{
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	

		builder.setMessage(getResources().getString(R.string.reset_confirm))
	       .setCancelable(false)
	       .setPositiveButton(getResources().getString(R.string.exit_yes), new DialogInterface.OnClickListener() 
	       {
	           public void onClick(DialogInterface dialog, int id)
	           {
	        	   doResetLevel();
	           }
	       })
	       .setNegativeButton(getResources().getString(R.string.exit_no), null);
		
		builder.show();
	}
	
	/**
	 * Only the level id goes back to 1; score and hints keep their stored values.
	 */
	private void doResetLevel()
	{
		Stats currStats = AssetsManager.getInstance().getStats();
		currStats.setLastlevelid(1);
    	AssetsManager.getInstance().update(currStats);
    	onLoadComplete();
	}
	
	public void onPlayButtonClicked(View v)
	{
		Log.d(TAG,  "onPlayButtonClicked");
    	FlurryAgent.logEvent(Analytics.BUTTON_PLAY);
		openActivity();
	}

	public void onScoresButtonClicked(View v)
	{
		Log.d(TAG, "onScores");
    	FlurryAgent.logEvent(Analytics.BUTTON_HIGHSCORE);
		Intent i = new Intent(this, ScoresActivity.class);
		startActivity(i);
	}

	public void onShareButtonClicked(View v)
	{
		Log.d(TAG, "onShareButtonClicked");
    	FlurryAgent.logEvent(Analytics.BUTTON_SHARE);
		
		try
		{
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			String shareBody = "";
			sharingIntent.setType("text/plain");
			String packageName = getPackageName();
			
			try 
			{
				shareBody = "market://details?id=" + packageName;
			}
			catch (ActivityNotFoundException anfe) 
			{
				shareBody = "https://play.google.com/store/apps/details?id=" + packageName;
			}
			
	        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.share_subject));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.share_via)));
		}
		catch(Exception e){}
	}
	
	/**
	 * Every new game starts with score 0 and one hint at the stored level, and these are saved
	 * before the quiz screen reads them.
	 */
	private void openActivity()
	{		
		Stats stats = AssetsManager.getInstance().getStats();
		
	    stats.setScore(0);
	    stats.setHints(1);
	    AssetsManager.getInstance().update(stats);
	    
		Intent i = new Intent(this, QuizContentActivity.class);
		//quiz type param
		i.putExtra(Constants.QUIZ_TYPE_PARAM, AssetType.AMERICAN_QUESTION);
	
		//also lang param for db fetch
		i.putExtra(Constants.LANG_PARAM, LANG);
		// onActivityResult only logs the result.
		startActivityForResult(i, Constants.QUIZ_ACTIVITY_REQUEST_CODE);	
	}
	
	@Override
	public void onUpdate(int percent)
	{
		// Sent as text because the receiver parses MESSAGE_EXTENDED_DATA as an int for
		// STATE_ACTION_PARSING.
		updateStatus(Constants.STATE_ACTION_PARSING, Integer.toString(percent));
	}

	@Override
	public void onComplete()
	{
		// STATE_ACTION_COMPLETE uses no extended data, so an empty string is sent.
		updateStatus(Constants.STATE_ACTION_COMPLETE, "");
	}

	@Override
	public void onError(int errorCode)
	{
		updateStatus(Constants.STATE_ACTION_ERROR, "");
	}

	/**
	 * LocalBroadcastManager delivers to receivers on the main thread, so the receiver can change
	 * views even when the loader calls back from another thread.
	 */
	private void updateStatus(int status, String extendedData)
	{
		Intent localIntent = new Intent(Constants.BROADCAST_ACTION);

		localIntent.putExtra(Constants.MESSAGE_STATUS, status);
		localIntent.putExtra(Constants.MESSAGE_EXTENDED_DATA, extendedData);
		mLocalBroadcaster.sendBroadcast(localIntent);
	}
}
