/*
 * Owns the local SQLite file for the quiz: it creates the asset, stats, level and scores tables on
 * first open, reads rows back into DTOs through the Serialization classes, and writes DTOs through
 * the private getContentValues overloads. The sync methods share one pattern: query for an
 * existing row, insert when none is found, otherwise update the found row by its _id. For levels
 * and assets the update happens only when the incoming version is higher than the stored one.
 * Stats is handled as a single row, because reads and updates act on whichever row the plain
 * select returns first. Each query method closes its cursor in a finally block, also on early
 * returns.
 */
package com.em.quizplatform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.em.quizplatform.dto.Answer;
import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.AssetStatus;
import com.em.quizplatform.dto.Level;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.dto.Stats;

import java.util.ArrayList;

import utils.em.com.utils.TimeUtils;

public class DBHelper extends SQLiteOpenHelper {
	
	private static final String TAG = "DBHelper";
	// If you change the database schema, you must increment the database
	// version.
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "quiz.db";

	/**
	 * Level rows are keyed by level number and language together, so the same level can be stored
	 * once per language.
	 */
	private static final String SQL_LEVEL_SELECT_BY_ID_LANG = "SELECT * from level where levelid = ? AND lang = ?";
	/**
	 * Matches the text id column, not the integer _id; both syncAssets and commitAssetStatus use
	 * it.
	 */
	private static final String SQL_ASSET_SELECT_BY_ID = "SELECT * from asset where id= ?";
	private static final String SQL_STATS_SELECT = "SELECT * from stats";
	private static final String SQL_SCORES_SELECT = "SELECT * from scores";

	/**
	 * _id is declared INTEGER PRIMARY KEY, which SQLite makes the rowid alias, so each insert is
	 * assigned one automatically and the update paths address rows by it. The answer and image
	 * text columns default to '', so a slot left out of an insert reads back as an empty string
	 * rather than null.
	 */
	private static final String SQL_ASSET_CREATE_ENTRIES = "CREATE TABLE " + 
			"asset" + " ("
			+ "_id " + DBConstants.INTEGER_TYPE  + " PRIMARY KEY" + DBConstants.COMMA_SEP
			+ "id" + DBConstants.TEXT_TYPE+ DBConstants.COMMA_SEP
			+ "title" + DBConstants.TEXT_TYPE+ DBConstants.COMMA_SEP
			+ "typeid" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "level" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "points" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "answer1" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "answer1index" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "answer2" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "answer2index" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "answer3" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "answer3index" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "answer4" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "answer4index" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "image1" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "image2" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "image3" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "image4" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "randomizeimages" + DBConstants.INTEGER_TYPE_DEFAULT_ZERO+ DBConstants.COMMA_SEP
			+ "randomizeanswers" + DBConstants.INTEGER_TYPE_DEFAULT_ZERO+ DBConstants.COMMA_SEP
			+ "createdate" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "updatedate" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+  "statusid" + DBConstants.INTEGER_TYPE + DBConstants.COMMA_SEP
			+ "correctanswer" + DBConstants.INTEGER_TYPE_DEFAULT_ZERO +DBConstants.COMMA_SEP
			+ "version" + " INTEGER " +  DBConstants.INTEGER_TYPE_DEFAULT_ZERO
			+ " )";

	private static final String SQL_LEVEL_CREATE_ENTRIES = "CREATE TABLE " + 
			"level" + " ("
			+ "_id " + DBConstants.INTEGER_TYPE  + " PRIMARY KEY" + DBConstants.COMMA_SEP
			+ "levelid" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "lang" + DBConstants.TEXT_TYPE+DBConstants.COMMA_SEP
			+ "createdate" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "updatedate" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "numberofquestions" + DBConstants.INTEGER_TYPE+ DBConstants.COMMA_SEP
			+ "version" + " INTEGER "+DBConstants.INTEGER_TYPE_DEFAULT_ZERO + DBConstants.COMMA_SEP
			+ "secforquestion" + DBConstants.INTEGER_TYPE
			+ ")";
	
	/**
	 * Each addScore call adds a new row here, and getScores reads back at most twenty of them.
	 */
	private static final String SQL_SCORES_CREATE_ENTRIES = "CREATE TABLE " + 
			"scores" + " ("
			+ "_id " + DBConstants.INTEGER_TYPE  + " PRIMARY KEY" + DBConstants.COMMA_SEP
			+ "username" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY + DBConstants.COMMA_SEP
			+ "score" + DBConstants.INTEGER_TYPE_DEFAULT_ZERO + DBConstants.COMMA_SEP
			+ "createdate" + DBConstants.INTEGER_TYPE + DBConstants.COMMA_SEP
			+ "photourl" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY + DBConstants.COMMA_SEP		
			+ "level" + DBConstants.INTEGER_TYPE 
			+ " )";

	/**
	 * Only one row is expected: getStats and syncStats both act on the first row the unfiltered
	 * select returns.
	 */
	private static final String SQL_STATS_CREATE_ENTRIES = "CREATE TABLE " + 
			"stats" + " ("
			+ "_id " + DBConstants.INTEGER_TYPE  + " PRIMARY KEY" + DBConstants.COMMA_SEP
			+ "username" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "firstname" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "lastname" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY+ DBConstants.COMMA_SEP
			+ "highscore" + DBConstants.INTEGER_TYPE_DEFAULT_ZERO +DBConstants.COMMA_SEP
			+ "createdate" + DBConstants.INTEGER_TYPE +DBConstants.COMMA_SEP
			+ "updatedate" + DBConstants.INTEGER_TYPE + DBConstants.COMMA_SEP
			+ "score" + DBConstants.INTEGER_TYPE_DEFAULT_ZERO + DBConstants.COMMA_SEP
			+ "photourl" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY + DBConstants.COMMA_SEP
			+ "token" + DBConstants.TEXT_TYPE_DEFAULT_EMPTY + DBConstants.COMMA_SEP
			+ "lastlevelid" + DBConstants.INTEGER_TYPE + DBConstants.COMMA_SEP		
			+ "hints" + DBConstants.INTEGER_TYPE 
			+ " )";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Returns null when the table is empty; otherwise only the first row is mapped, even if more
	 * exist.
	 */
	public Stats getStats() {
		Log.d(TAG, "getStats");
		Stats stats = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(SQL_STATS_SELECT, null);
			if (!cursor.moveToFirst()){
				return null;
			}
			stats = StatsSerialization.fromCursor(cursor);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return stats;
	}

	/**
	 * Looks up one level by number and language, and returns null with an error log when no row
	 * matches. String.valueOf turns a null language into the text "null", which is then matched as
	 * that literal string.
	 */
	public Level getLevelShallow(int currentLevel, String currentLang ) {
		Level level = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String[] projection = {
					"*"
			};

			String selection = "levelid" + " = ?" + " AND "
					+ "lang" + " = ?";

			String[] selectionArgs = { 
					String.valueOf(currentLevel),
					String.valueOf(currentLang)
			};
			
			Log.d(TAG, "getLevelShallow " +selectionArgs.toString());
			
			String sortOrder = "";

			cursor = db.query(
					"level",  // The table to query
					projection,               // The columns to return
					selection,                                // The columns for the WHERE clause
					selectionArgs,                            // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					sortOrder                                 // The sort order
					);

			if (!cursor.moveToFirst()){
				Log.e(TAG, "Level " + currentLevel +" not found in DB.");
				return null;
			}
			level = LevelSerialization.fromCursor(cursor);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return level;
	}

	public ArrayList<Score> getScores() {
		Cursor cursor = null;
		ArrayList<Score> scores = new ArrayList<Score>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String[] projection = {
					"*"
			};

			String selection = null;

			String[] selectionArgs = null;
					
			// Highest scores come first, and the limit argument "20" caps the result at twenty
			// rows.
			String sortOrder = "score DESC";

			cursor = db.query(
					"scores",  // The table to query
					projection,               // The columns to return
					selection,                                // The columns for the WHERE clause
					selectionArgs,                            // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					sortOrder,                                 // The sort order
					"20"
					);

			// An empty table yields null, not an empty list, so callers must check for null.
			if (!cursor.moveToFirst()){
				return null;
			}

			do {
				scores.add(ScoreSerialization.fromCursor(cursor));
			} while (cursor.moveToNext());
		} finally {
			if (cursor != null && !cursor.isClosed()) 
				cursor.close(); 
		}
		return scores;
	}

	
	/**
	 * Returns every asset whose level column equals currentLevel, or null when there are none. No
	 * sort order is given, so rows come back in whatever order SQLite returns.
	 */
	public ArrayList<Asset> getAssets(int currentLevel ) {
		Cursor cursor = null;
		ArrayList<Asset> assets = new ArrayList<Asset>();
		try {
			Log.d(TAG, "getAssets:"+currentLevel);
			SQLiteDatabase db = this.getReadableDatabase();
			String[] projection = {
					"*"
			};

			String selection = "level" + " = ?";
			Log.d(TAG, "getAssets:"+selection);
			String[] selectionArgs = { String.valueOf(currentLevel)
			};

			String sortOrder = "";

			cursor = db.query(
					"asset",  // The table to query
					projection,               // The columns to return
					selection,                                // The columns for the WHERE clause
					selectionArgs,                            // The values for the WHERE clause
					null,                                     // don't group the rows
					null,                                     // don't filter by row groups
					sortOrder                                 // The sort order
					);

			if (!cursor.moveToFirst()){
				return null;
			}

			do {
				assets.add(AssetSerialization.fromCursor(cursor));
			} while (cursor.moveToNext());
		} finally {
			if (cursor != null && !cursor.isClosed()) 
				cursor.close(); 
		}
		return assets;
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet. It does not run
	 * again on an existing file, so later schema changes need DATABASE_VERSION raised.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "Creating database...");
		db.execSQL(SQL_ASSET_CREATE_ENTRIES);
		db.execSQL(SQL_STATS_CREATE_ENTRIES);
		db.execSQL(SQL_LEVEL_CREATE_ENTRIES);
		db.execSQL(SQL_SCORES_CREATE_ENTRIES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * By default the base class throws on a downgrade. Delegating to onUpgrade lets the helper
	 * open a file created with a higher version without that exception.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Searches by each Answer's own index field, not by list position. Returns the first match, or
	 * null when no answer has that index.
	 */
	private Answer getAnswerByIndex(Asset asset, int index) {
		for(Answer a: asset.getAnswers()){
			if (a.getIndex() == index){
				return a;
			}
		}
		return null;
	}

	/**
	 * Uses list position, so index 0 maps to image1. For an asset with two images, indexes 2 and 3
	 * return the empty string, the same as the column default.
	 */
	private String getImageByIndex(Asset asset, int index) {
		if ( index >= asset.getImages().size()){
			return "";
		}
		
		return asset.getImages().get(index).getUrl();
	}

	private ContentValues getContentValues(Score score){
		ContentValues values = new ContentValues();
		values.put("createdate", score.getCreatedate());
		values.put("level", score.getLevel());
		values.put("photourl", score.getPhotourl());
		values.put("username", score.getUsername());
		values.put("score", score.getScore());
		// This put replaces the createdate set above, so the row stores the current UTC time in
		// seconds rather than the score's own value.
		values.put("createdate", TimeUtils.getCurrentUTCInSeconds());
		return values;
	}

	/**
	 * createdate is left out so that syncStats adds it only on insert; an update therefore keeps
	 * the original creation time.
	 */
	private ContentValues getContentValues(Stats stats){
		ContentValues values = new ContentValues();
		values.put("updatedate", stats.getUpdatedate());
		values.put("lastlevelid", stats.getLastlevelid());
		values.put("highscore", stats.getHighscore());
		values.put("photourl", stats.getPhotourl());
		values.put("token", stats.getToken());
		values.put("lastname", stats.getLastname());
		values.put("firstname", stats.getFirstname());
		values.put("username", stats.getUsername());
		values.put("score", stats.getScore());
		values.put("hints", stats.getHints());
		return values;
	}

	/**
	 * updatedate is always the time of this call, not a value taken from the Level. levelid and
	 * lang are included, so an update rewrites them with the same values the row was found by.
	 */
	private ContentValues getContentValues(Level level){
		ContentValues values = new ContentValues();
		values.put("version", level.getVersion());
		values.put("updatedate", TimeUtils.getCurrentUTCInSeconds());
		values.put("levelid", level.getLevelid());
		values.put("lang", level.getLang());
		values.put("secforquestion", level.getSecforquestion());
		values.put("numberofquestions", level.getNumberofquestions());
		return values;
	}

	/**
	 * Leaves out id, statusid, createdate and level. syncAssets sets those only on insert, so a
	 * version update keeps an existing row's stored status and level.
	 */
	private ContentValues getContentValues(Asset ass){
		ContentValues values = new ContentValues();
		values.put("title", ass.getTitle());
		values.put("correctanswer", ass.getCorrectAnswer());
		values.put("points", ass.getPoints());
		// Stored as the enum ordinal, which AssetSerialization decodes with
		// AssetTypeHelper.fromInt.
		values.put("typeid", ass .getType().ordinal());
		values.put("version", ass.getVersion());
		values.put("randomizeimages", ass.isRandomizeImages()
				? 1 : 0);
		values.put("randomizeanswers", ass.isRandomizeAnswers()
				? 1 : 0);
		// Answers are looked up by index values 1 to 4 and written to the matching slot. For
		// example, the answer whose index is 3 goes to answer3, whatever its list position.
		Answer a = getAnswerByIndex(ass, 1);
		values.put("answer1", a.getText());
		values.put("answer1index", a.getIndex());
		a = getAnswerByIndex(ass, 2);
		values.put("answer2", a.getText());
		values.put("answer2index", a.getIndex());
		a = getAnswerByIndex(ass, 3);
		values.put("answer3", a.getText());
		values.put("answer3index", a.getIndex());
		a = getAnswerByIndex(ass, 4);
		values.put("answer4", a.getText());
		values.put("answer4index", a.getIndex());
		values.put("image1", getImageByIndex(ass, 0));
		values.put("image2", getImageByIndex(ass, 1));
		values.put("image3", getImageByIndex(ass, 2));
		values.put("image4", getImageByIndex(ass, 3));
		values.put("updatedate", TimeUtils.getCurrentUTCInSeconds());
		return values;

	}


	/**
	 * Always inserts a new row; nothing checks for an existing score from the same user or level.
	 */
	public void addScore(Score score){
		SQLiteDatabase db = this.getWritableDatabase();
		Log.d(TAG,"Current score: score=" + score.getScore());

		Log.d(TAG,"Adding new record score");
		ContentValues values = getContentValues(score);
		db.insert("scores", null, values);
	}

	/**
	 * Inserts a row and adds createdate when the stats table is empty; otherwise it overwrites the
	 * first row found with the given values.
	 */
	public void syncStats(Stats stats) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Log.d(TAG,"Current stats: level=" + stats.getLastlevelid());
			cursor = db.rawQuery(SQL_STATS_SELECT, null);
			if (!cursor.moveToFirst()){
				Log.d(TAG,"Adding new record stats - ");
				ContentValues values = getContentValues(stats);
				values.put("createdate", TimeUtils.getCurrentUTCInSeconds());
				db.insert("stats", null, values);
			} else {
				Log.d(TAG,"Trying to update stats the db");
				ContentValues values = getContentValues(stats);
				
				// Which row to update, based on the ID
				String selection = "_id" + " LIKE ?";
				// The row is addressed by the _id read from the cursor. The cursor stays open
				// until the finally block, so this read is still valid here.
				String[] selectionArgs = { String.valueOf(cursor.getInt(cursor
						.getColumnIndex("_id"))) };

				int count = db.update(
						"stats",
						values,
						selection,
						selectionArgs);
				Log.d(TAG,"AFTER update the db - count " + count);
			}

		} finally {
			if (cursor != null && !cursor.isClosed()) 
				cursor.close(); 
		}
	}
	
	/**
	 * Inserts or updates a level, keyed by level number and language.
	 */
	public void syncLevel(Level level) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Log.d(TAG,"Current level = " + level.getLevelid() + " lang:" + level.getLang());
			cursor = db.rawQuery(SQL_LEVEL_SELECT_BY_ID_LANG,new String[]{String.valueOf(level.getLevelid()), level.getLang()});
			if (!cursor.moveToFirst()){
				Log.d(TAG,"Adding new record Level - ");
				ContentValues values = getContentValues(level);
				values.put("levelid", level.getLevelid());
				values.put("lang", level.getLang());
				// createdate is set only on this insert path, so later updates keep it.
				values.put("createdate", TimeUtils.getCurrentUTCInSeconds());
				
				db.insert("level", null, values);
			} else {
				int current_version = cursor.getInt(cursor
						.getColumnIndex("version"));
				// Updates only when the incoming version is strictly higher. A stored version 2 is
				// replaced by an incoming 3, while an incoming 2 or 1 leaves the row untouched.
				if (current_version < level.getVersion()){
					Log.d(TAG,"Trying to update level the db: old " + current_version + " new " + level.getVersion());
					ContentValues values = getContentValues(level);

					// Which row to update, based on the ID
					String selection = "_id" + " LIKE ?";
					String[] selectionArgs = { String.valueOf(cursor.getInt(cursor
							.getColumnIndex("_id"))) };

					int count = db.update(
							"level",
							values,
							selection,
							selectionArgs);
					Log.d(TAG,"AFTER update the db - count " + count);
				}
			}

		} finally {
			if (cursor != null && !cursor.isClosed()) 
				cursor.close(); 
		}
	}


	/**
	 * For each asset, inserts it when its id is not yet stored, or updates it when its version is
	 * higher. currentLevel is written only into new rows.
	 */
	public void syncAssets(ArrayList<Asset> assets, int currentLevel) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			Log.d(TAG,"done parsing JSON - assets count:" +assets.size());
			for (Asset ass: assets){
				// Release the previous asset's cursor before querying the next one
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				Log.d(TAG,"Current asset = " + ass.getTitle() + " - id - " + ass.getId());
				cursor = db.rawQuery(SQL_ASSET_SELECT_BY_ID,new String[]{ass.getId()});
				if (!cursor.moveToFirst()){
					Log.d(TAG,"Adding new record - " + ass.getTitle() + " - id - " + ass.getId());
					ContentValues values = getContentValues(ass);
					values.put("id", ass.getId());
					// A new asset starts with status NEW; commitAssetStatus changes it later.
					values.put("statusid", AssetStatus.NEW.ordinal());
					values.put("createdate", TimeUtils.getCurrentUTCInSeconds());
					values.put("level", currentLevel);
					db.insert("asset", null, values);
				} else {
					int current_version = cursor.getInt(cursor
							.getColumnIndex("version"));
					// Same version rule as syncLevel: the update runs only when the incoming
					// version is strictly greater than the stored one.
					if (current_version < ass.getVersion()){
						Log.d(TAG,"Trying to update the db: old " + current_version + " new " + ass.getVersion());
						ContentValues values = getContentValues(ass);

						// Which row to update, based on the ID
						String selection = "_id" + " LIKE ?";
						String[] selectionArgs = { String.valueOf(cursor.getInt(cursor
								.getColumnIndex("_id"))) };

						int count = db.update(
								"asset",
								values,
								selection,
								selectionArgs);
						Log.d(TAG,"AFTER update the db - count " + count);
					}
				}
			}

		} finally {
			// Closes the last asset's cursor; earlier ones are closed at the top of the loop.
			if (cursor != null && !cursor.isClosed()) 
				cursor.close(); 
		}
	}

	public void deleteAllRecords() {
	}

	/**
	 * Writes only the statusid column of the row with the asset's id and leaves every other column
	 * unchanged. An unknown id is ignored silently.
	 */
	public void commitAssetStatus(Asset asset) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			cursor = db.rawQuery(SQL_ASSET_SELECT_BY_ID,new String[]{asset.getId()});
			if (!cursor.moveToFirst()){
				return;
			} else {
				ContentValues values = new ContentValues();
				// Stored as the enum ordinal, matching how AssetSerialization reads it back
				// through AssetStatusHelper.fromInt.
				values.put("statusid", asset.getStatus().ordinal());
				// Which row to update, based on the ID
				String selection = "_id" + " LIKE ?";
				String[] selectionArgs = { String.valueOf(cursor.getInt(cursor
						.getColumnIndex("_id"))) };

				db.update(
						"asset",
						values,
						selection,
						selectionArgs);

			}

		} finally {
			if (cursor != null && !cursor.isClosed()) 
				cursor.close(); 
		}
	}
}
