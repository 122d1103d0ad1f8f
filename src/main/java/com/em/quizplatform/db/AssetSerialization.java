package com.em.quizplatform.db;

import android.database.Cursor;

import com.em.quizplatform.dto.Answer;
import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.AssetStatusHelper;
import com.em.quizplatform.dto.AssetTypeHelper;
import com.em.quizplatform.dto.Image;

public class AssetSerialization {

	/**
	 * Builds an Asset from the cursor's current row. Columns are looked up by name, so the query
	 * must return every asset column, which SELECT * does.
	 */
	public static Asset fromCursor(Cursor cursor) {
		Asset ass = new Asset();

		ass.setId(cursor.getString(cursor.getColumnIndex("id")));
		// typeid and statusid hold enum ordinals written by DBHelper, so reordering those enums
		// changes the meaning of rows already stored.
		ass.setType(AssetTypeHelper.fromInt(cursor.getInt(cursor.getColumnIndex("typeid"))));
		ass.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		ass.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
		ass.setPoints(cursor.getInt(cursor.getColumnIndex("points")));
		ass.setCorrectAnswer(cursor.getInt(cursor.getColumnIndex("correctanswer")));
		ass.setCreatedate(cursor.getInt(cursor.getColumnIndex("createdate")));
		ass.setUpdatedate(cursor.getInt(cursor.getColumnIndex("updatedate")));
		ass.setStatus(AssetStatusHelper.fromInt(cursor.getInt(cursor.getColumnIndex("statusid"))));
		ass.setVersion(cursor.getInt(cursor.getColumnIndex("version")));

		// Flags are stored as 0 or 1; any positive value reads as true.
		ass.setRandomizeAnswers(cursor.getInt(cursor.getColumnIndex("randomizeanswers")) > 0);
		ass.setRandomizeImages(cursor.getInt(cursor.getColumnIndex("randomizeimages")) > 0);

		// Always adds four answers and four images. Unused text slots come back as the column
		// default of empty text rather than being skipped.
		addAnswer(cursor, ass, "answer1", "answer1index");
		addAnswer(cursor, ass, "answer2", "answer2index");
		addAnswer(cursor, ass, "answer3", "answer3index");
		addAnswer(cursor, ass, "answer4", "answer4index");
		
		addImage(cursor, ass, "image1");
		addImage(cursor, ass, "image2");
		addImage(cursor, ass, "image3");
		addImage(cursor, ass, "image4");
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
