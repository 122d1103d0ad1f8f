/*
 * Builds one Asset from the cursor's current row by reading each scalar column, then turning the
 * four answer slots and four image slots into Answer and Image objects. The caller positions the
 * cursor and keeps ownership of it; DBHelper.getAssets moves through the rows, and nothing here
 * moves or closes it. Every asset comes back with exactly four answers and four images, even when
 * a slot holds only the column default of ''.
 */
package com.em.quizplatform.db;

import android.database.Cursor;

import com.em.quizplatform.dto.Answer;
import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.AssetStatusHelper;
import com.em.quizplatform.dto.AssetTypeHelper;
import com.em.quizplatform.dto.Image;

public class AssetSerialization {

	/**
	 * DBHelper stores type and status as enum ordinals, so reordering those enum constants would
	 * change what existing rows decode to.
	 */
	public static Asset fromCursor(Cursor cursor) {
		Asset ass = new Asset();

		ass.setId(cursor.getString(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_ID)));
		ass.setType(AssetTypeHelper.fromInt(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_TYPE_ID))));
		ass.setTitle(cursor.getString(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_TITLE)));
		ass.setLevel(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_LEVEL)));
		ass.setPoints(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_POINTS)));
		ass.setCorrectAnswer(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_CORRECT_ANSWER)));
		ass.setCreatedate(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_CREATE_DATE)));
		ass.setUpdatedate(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_UPDATE_DATE)));
		ass.setStatus(AssetStatusHelper.fromInt(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_STATUS))));
		ass.setVersion(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_VERSION)));

		// DBHelper stores these flags as the integers 1 or 0, and any positive value reads back as
		// true.
		ass.setRandomizeAnswers(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_RANDOMIZE_ANSWERS)) > 0);
		ass.setRandomizeImages(cursor.getInt(cursor.getColumnIndex(QuizContract.AssetEntry.COLUMN_NAME_RANDOMIZE_IMAGES)) > 0);

		// Answers are appended in slot order, each with its stored index. DBHelper later finds
		// them by that index value, not by list position.
		addAnswer(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_ANSWER1, QuizContract.AssetEntry.COLUMN_NAME_ANSWER1_INDEX);
		addAnswer(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_ANSWER2, QuizContract.AssetEntry.COLUMN_NAME_ANSWER2_INDEX);
		addAnswer(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_ANSWER3, QuizContract.AssetEntry.COLUMN_NAME_ANSWER3_INDEX);
		addAnswer(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_ANSWER4, QuizContract.AssetEntry.COLUMN_NAME_ANSWER4_INDEX);
		
		// Order matters: list position 0 holds image1, and DBHelper.getImageByIndex writes
		// position 0 back to image1.
		addImage(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_IMAGE1);
		addImage(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_IMAGE2);
		addImage(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_IMAGE3);
		addImage(cursor, ass, QuizContract.AssetEntry.COLUMN_NAME_IMAGE4);
		return ass;
	}

	private static void addAnswer(Cursor cursor, Asset ass, String columnAnswerName, String columnAnswerIndex) {
		
		Answer a = new Answer();
		a.setText(cursor.getString(cursor.getColumnIndex(columnAnswerName)));
		a.setIndex(cursor.getInt(cursor.getColumnIndex(columnAnswerIndex)));
		ass.addAnswer(a);
	}

	private static void addImage(Cursor cursor, Asset ass, String columnImageName) {
		Image img = new Image();
		img.setUrl(cursor.getString(cursor.getColumnIndex(columnImageName)));
		ass.addImage(img);
	}
}
