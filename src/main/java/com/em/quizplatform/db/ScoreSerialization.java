/*
 * Turns the current row of a scores-table cursor into a Score object, using the column names from
 * QuizContract.ScoresEntry.
 */
package com.em.quizplatform.db;

import android.database.Cursor;

import com.em.quizplatform.dto.Score;

public class ScoreSerialization {
    /**
     * Reads only the row the cursor is on and never moves it, so the caller must position the
     * cursor first. getColumnIndex returns -1 when the result set lacks a named column.
     */
    public static Score fromCursor(Cursor cursor) {
        Score score = new Score();
        score.setScore(cursor.getInt(cursor.getColumnIndex(QuizContract.ScoresEntry.COLUMN_NAME_SCORE)));
        score.setUsername(cursor.getString(cursor.getColumnIndex(QuizContract.ScoresEntry.COLUMN_NAME_USERNAME)));
        score.setCreatedate(cursor.getInt(cursor.getColumnIndex(QuizContract.ScoresEntry.COLUMN_NAME_CREATE_DATE)));
        score.setPhotourl(cursor.getString(cursor.getColumnIndex(QuizContract.ScoresEntry.COLUMN_NAME_PHOTO_URL)));
        score.setLevel(cursor.getInt(cursor.getColumnIndex(QuizContract.ScoresEntry.COLUMN_NAME_LEVEL)));
        return score;
    }
}
