/*
 * Keeps the quiz content in a local database behind one shared instance. init creates the
 * DBHelper, writes starting stats on first use and starts LoadDataTask, whose worker reads a
 * header listing level files and stores each level with its assets. The getters and update methods
 * read and write through that same DBHelper, so init must run first or mDb is null. With
 * mOfflineMode true, the header and levels come from files in the app assets; otherwise they are
 * fetched over HTTP with retries. Progress and errors go to the ILoadNotifier, and isInitialized
 * turns true only after every level is stored.
 */
package com.em.quizplatform;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.em.quizplatform.db.DBHelper;
import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.Header;
import com.em.quizplatform.dto.HeaderEntry;
import com.em.quizplatform.dto.Level;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.dto.Stats;
import com.em.quizplatform.json.serializer.HeaderSerializer;
import com.em.quizplatform.json.serializer.LevelDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;

import utils.em.com.utils.HttpUtils;
import utils.em.com.utils.ResourceUtils;

public class AssetsManager {
	private static final String TAG = "AssetsManager";

	DBHelper mDb;

	private static AssetsManager mInstance;

	private ILoadNotifier mNotifier;
	private Context mContext;
	/**
	 * Chooses the asset-file branch in downloadHeader and downloadLevel.
	 */
	private boolean mOfflineMode = true;
	/**
	 * Becomes true only in onPostExecute after all levels load; once it is set, init does nothing.
	 */
	private boolean mIsInitialized = false;
	private static String SERVER_HEADER_URL = "http://quiz-assets.example/header.json";
	/**
	 * Attempts per URL in online mode, each failure followed by a 3 second wait, so up to about 30
	 * seconds per URL.
	 */
	private static int MAX_ATTEMPTS = 10;

	public void update(Stats stats) {
		Log.d(TAG, "update stats");
		mDb.syncStats(stats);		
	}	

	public Level getLevel(int levelid, String lang) {
		Log.d(TAG, "getLevel " + levelid + " " + lang);

		return mDb.getLevelShallow(levelid, lang);
	}

	public Stats getStats() {
		Log.d(TAG, "getStats");
		return mDb.getStats();
	}

	public ArrayList<Score> getScores() {
		return mDb.getScores();
	}

	public boolean isInitialized() {
		return mIsInitialized;
	}

	/**
	 * Creates the single instance on the first call; it holds no database until init runs.
	 */
	public static AssetsManager getInstance() {
		if (mInstance == null) {
			mInstance = new AssetsManager();			
		}
		return mInstance;
	}

	public void addScore(Score item) { 
		// A score of zero is not stored.
		if (item.getScore() != 0) {
			Log.d(TAG, "add score");
			mDb.addScore(item);
		}
	}

	/** private */
	private AssetsManager() {
		Log.d(TAG, "AssetsManager constructor");
	}

	protected ArrayList<Asset> getAssets(int levelid) {
		return mDb.getAssets(levelid);
	}

	protected void init(String lang, ILoadNotifier notifier, Context context) {
		// A call made before loading completes runs again, creating another DBHelper and starting
		// another task.
		if (!mIsInitialized) {
			mContext = context;
			mNotifier = notifier;
			mDb = new DBHelper(context);					

			mDb.deleteAllRecords();
			Stats stats = mDb.getStats();
			// Null stats mean no record exists; a new record starts at level 1 with one hint.
			if (stats == null) {
				Log.d(TAG, "Stats first creation...");
				stats = Stats.createEmpty();
				stats.setLastlevelid(1);
				stats.setHints(1);
				mDb.syncStats(stats);
			}
			Log.d(TAG, "LoadDataTask lang:" + lang);
			LoadDataTask task = new LoadDataTask(mContext, lang);
			// doInBackground uses only the first URL.
			task.execute(SERVER_HEADER_URL, null);
		}
	}

	/**
	 * onUpdate and onError are called from LoadDataTask's background thread, and onComplete from
	 * the UI thread in onPostExecute.
	 */
	interface ILoadNotifier {
		public void onUpdate(int progress);
		public void onError(int errorcode);
		public void onComplete();
	}

	private class LoadDataTask extends AsyncTask<String, Void, String> {		
		private Context mContext;	
		private String mLang;
		private boolean mAllLoaded;

		public LoadDataTask(Context context, String lang) {
			mContext = context;
			mLang = lang;
		}

		@Override
		protected String doInBackground(String... urls) {
			// params comes from the execute() call: params[0] is the url.
			String errorMessage = "Unable to retrieve web page. URL may be invalid.";
			try {
				Header header = downloadHeader(urls[0]);
				Log.d(TAG, "Header done..." + header.getEntries().size());				
				
				// Progress is count*100/size in integer arithmetic: with 3 entries it reports 33,
				// 66, then 100. The first level that fails to store stops the loop with an error.
				int count = 0;
				for (HeaderEntry entry : header.getEntries()) {
					Log.d(TAG, "Entry:" + entry.getLang() + " " + entry.getLevel());
					if (!downloadLevel(entry.getUrl())) {
						mNotifier.onError(Constants.ERROR_LOADING_LEVEL);
						mAllLoaded = false;
						break;
					}
					mAllLoaded = true;
					count++;
					mNotifier.onUpdate(count * 100 / header.getEntries().size());
				}
				// With an empty entry list the loop never runs, mAllLoaded stays false, and
				// onPostExecute does not complete the load.
				return "";
			} catch (IOException e) {
				mNotifier.onError(Constants.ERROR_LOADING_LEVEL);
				mAllLoaded = false;
				return errorMessage;
			}

		}

		@Override
		protected void onPostExecute(String result) {		
			Log.d(TAG, "onPostExecute");			
			if (result != null && mAllLoaded) {
				Log.d(TAG, "All initialized");
				mIsInitialized = true;
				mNotifier.onComplete();
			}
		}              

		/**
		 * Parses one level's JSON with LevelDeserializer, then stores the level and its assets
		 * under the level id. Null input or any exception returns false.
		 */
		protected boolean syncDB(String result) {
			boolean success = true;
			try {
				Level data;
				Log.d(TAG, "syncDB");
				if (result != null) {
					Log.d(TAG, "JSON:" + result);

					GsonBuilder gsonBuilder = new GsonBuilder();

					gsonBuilder.registerTypeAdapter(Level.class, new LevelDeserializer());
					Gson gson = gsonBuilder.create();

					data = gson.fromJson(result, Level.class);

					Log.d(TAG, "Creating DB Helper");
					Log.d(TAG, "syncLevel");
					mDb.syncLevel(data);
					Log.d(TAG, "syncAssets");
					mDb.syncAssets(data.getAssets(), data.getLevelid());

				} else {
					success = false;
				}
			} catch (Exception e) {
				Log.e(TAG, "Error in DB sync:" + e);
				mIsInitialized = false;
				success = false;
			}
			
			return success;
		}

		private Header toHeaderJson(String jsonString) {
			GsonBuilder gsonBuilder = new GsonBuilder();

			gsonBuilder.registerTypeAdapter(Header.class, new HeaderSerializer());
			Gson gson = gsonBuilder.create();		
			
			return gson.fromJson(jsonString, Header.class);
		}


		/**
		 * Online, this returns on the first successful parse and otherwise retries; after
		 * MAX_ATTEMPTS failures it returns null.
		 */
		private Header downloadHeader(String myurl) {
			String result = null;
			Header data = null;
			
			
			if (!mOfflineMode) {
				Log.d(TAG, "Downloading header" + myurl);
				int count = 0;
				while (count < MAX_ATTEMPTS) {
					try {					
						result = HttpUtils.getHttpResponse(myurl);
						data = toHeaderJson(result);
						return data;  
					} catch(Exception e) {
						Log.e(TAG, "downloadHeader: Error getting data from URL " + myurl + " " + e);
						count++;
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e1) {		
							e1.printStackTrace();
						}
					} 
				}				
			} else {
				Log.d(TAG, "Using raw header");
				
				result = ResourceUtils.readAssetFileAsText(mContext, "header.json");
				data = toHeaderJson(result);								
			}						
			
			return data;    
		}

		/**
		 * Online, only an exception from the HTTP call triggers a retry, because syncDB catches
		 * its own errors and returns false without a retry.
		 */
		private boolean downloadLevel (String myurl) throws IOException {
			String result = null;

			if (!mOfflineMode) {
				int count = 0;
				boolean retVal = false;
				Log.d(TAG, "Download:" + myurl);
				while (count < MAX_ATTEMPTS) {
					try {
						result = HttpUtils.getHttpResponse(myurl);
						retVal = syncDB(result);
						break;
					} catch (Exception e) {
						Log.e(TAG, "Error getting data from URL " + myurl + " " + e);
						count++;
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e1) {		
							e1.printStackTrace();
						}
					}
				}
				return retVal;
			} else {
				Log.d(TAG, "Load level in offline mode:" + myurl);
				result = ResourceUtils.readAssetFileAsText(mContext, myurl);
				return syncDB(result);
			}
		}
	} 
}
