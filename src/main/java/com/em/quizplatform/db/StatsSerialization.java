/*
 * Turns the current row of a stats-table cursor into a Stats object, using the column names from
 * QuizContract.StatsEntry.
 */
package com.em.quizplatform.db;

import android.database.Cursor;

import com.em.quizplatform.dto.Stats;

public class StatsSerialization {
    /**
     * Reads the cursor's current row without moving it, so the caller positions the cursor first,
     * for example with moveToFirst. Each of the eleven Stats fields is filled from the column of
     * the same meaning.
     */
    public static Stats fromCursor(Cursor cursor) {
        Stats stats = new Stats();
        // Both dates come back as int second counts. Stats turns them into Date objects with
        // getCreatedateAsDate and getUpdatedateAsDate.
        stats.setCreatedate(cursor.getInt(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_CREATE_DATE)));
        stats.setUpdatedate(cursor.getInt(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_UPDATE_DATE)));
        stats.setFirstname(cursor.getString(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_FIRSTNAME)));
        stats.setLastname(cursor.getString(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_LASTNAME)));
        stats.setUsername(cursor.getString(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_USERNAME)));
        stats.setToken(cursor.getString(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_TOKEN)));
        stats.setHighscore(cursor.getInt(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_HIGH_SCORE)));
        stats.setLastlevelid(cursor.getInt(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_LAST_LEVEL_ID)));
        stats.setPhotourl(cursor.getString(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_PHOTO_URL)));
        stats.setScore(cursor.getInt(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_SCORE)));
        // Hints is read last, after score. Column order does not matter here, because every value
        // is found by name.
        stats.setHints(cursor.getInt(cursor.getColumnIndex(QuizContract.StatsEntry.COLUMN_NAME_HINTS)));

        return stats;
    }
}
