/*
 * Copies the current row of the level table into a Level, reading columns by the names in
 * QuizContract.LevelEntry. The caller positions and closes the cursor, and the create and update
 * dates are not read.
 */
package com.em.quizplatform.db;

import android.database.Cursor;

import com.em.quizplatform.dto.Level;

public class LevelSerialization {

	public static Level fromCursor(Cursor cursor) {
		Level lev = new Level();
		lev.setLevelid(cursor.getInt(cursor.getColumnIndex(QuizContract.LevelEntry.COLUMN_NAME_ID)));
		lev.setNumberofquestions(cursor.getInt(cursor.getColumnIndex(QuizContract.LevelEntry.COLUMN_NAME_NUMBEROFQUESTIONS)));
		lev.setSecforquestion(cursor.getInt(cursor.getColumnIndex(QuizContract.LevelEntry.COLUMN_NAME_SECFORQUESTION)));
		lev.setLang(cursor.getString(cursor.getColumnIndex(QuizContract.LevelEntry.COLUMN_NAME_LANG)));
		lev.setVersion(cursor.getInt(cursor.getColumnIndex(QuizContract.LevelEntry.COLUMN_NAME_VERSION)));
		return lev;
	}

}
