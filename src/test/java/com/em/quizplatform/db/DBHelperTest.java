/*
 * Tests DBHelper against a Robolectric database: versioned syncs of levels and assets, status
 * commits, the top-twenty score list and the single stats row. Each test starts with empty tables,
 * as the null results of the first reads show, and the helper is closed afterwards.
 */
package com.em.quizplatform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.em.quizplatform.dto.Answer;
import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.AssetStatus;
import com.em.quizplatform.dto.AssetType;
import com.em.quizplatform.dto.Image;
import com.em.quizplatform.dto.Level;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.dto.Stats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utils.em.com.utils.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private final DBHelper mDb = new DBHelper(RuntimeEnvironment.getApplication());

	@After
	public void close() {
		mDb.close();
	}

	private static Level level(String lang, int version, int seconds) {
		Level level = new Level();
		level.setLevelid(1);
		level.setLang(lang);
		level.setVersion(version);
		level.setSecforquestion(seconds);
		return level;
	}

	private static Asset asset(int version, String title) {
		Asset asset = new Asset();
		asset.setId("q1");
		asset.setType(AssetType.AMERICAN_QUESTION);
		asset.setTitle(title);
		asset.setVersion(version);
		// Answers are added out of order to show they come back sorted by slot.
		for (int index : new int[] {3, 1, 4, 2}) {
			Answer answer = new Answer();
			answer.setText("answer " + index);
			answer.setIndex(index);
			asset.addAnswer(answer);
		}
		Image image = new Image();
		image.setUrl("color_red.png");
		asset.addImage(image);
		return asset;
	}

	@Test
	public void syncLevelRewritesALevelOnlyForAHigherVersion() {
		mDb.syncLevel(level("en", 2, 10));
		mDb.syncLevel(level("de", 1, 30));
		// Version 2 again is ignored, so the seconds stay 10.
		mDb.syncLevel(level("en", 2, 20));
		assertEquals(10, mDb.getLevelShallow(1, "en").getSecforquestion());
		// A lower version is ignored too.
		mDb.syncLevel(level("en", 1, 20));
		assertEquals(10, mDb.getLevelShallow(1, "en").getSecforquestion());
		mDb.syncLevel(level("en", 3, 20));
		assertEquals(20, mDb.getLevelShallow(1, "en").getSecforquestion());
		assertEquals(3, mDb.getLevelShallow(1, "en").getVersion());
		// Each language keeps its own row for level 1.
		assertEquals(30, mDb.getLevelShallow(1, "de").getSecforquestion());
		// An unknown level gives null.
		assertNull(mDb.getLevelShallow(2, "en"));
	}

	@Test
	public void syncAssetsAddsNewAssetsAndUpdatesOnlyForAHigherVersion() {
		// A level with no assets gives null, not an empty list.
		assertNull(mDb.getAssets(1));
		mDb.syncAssets(new ArrayList<Asset>(Arrays.asList(asset(1, "first"))), 1);
		Asset stored = mDb.getAssets(1).get(0);
		assertEquals(AssetStatus.NEW, stored.getStatus());
		assertEquals(AssetType.AMERICAN_QUESTION, stored.getType());
		assertEquals("answer 1", stored.getAnswers().get(0).getText());
		assertEquals("answer 4", stored.getAnswers().get(3).getText());
		assertEquals("color_red.png", stored.getImages().get(0).getUrl());
		// Only one image was given, so the second slot reads back as an empty url.
		assertEquals("", stored.getImages().get(1).getUrl());

		stored.setStatus(AssetStatus.ANSWERED_OK);
		mDb.commitAssetStatus(stored);
		// Same version, so the title stays "first".
		mDb.syncAssets(new ArrayList<Asset>(Arrays.asList(asset(1, "same version"))), 1);
		assertEquals("first", mDb.getAssets(1).get(0).getTitle());

		// Id q1 is already stored under level 1, so the row is updated in place and stays at level
		// 1; level 2 still has no assets.
		mDb.syncAssets(new ArrayList<Asset>(Arrays.asList(asset(2, "second"))), 2);
		assertNull(mDb.getAssets(2));
		stored = mDb.getAssets(1).get(0);
		assertEquals("second", stored.getTitle());
		// A version update keeps the status that was committed.
		assertEquals(AssetStatus.ANSWERED_OK, stored.getStatus());
	}

	@Test
	public void commitAssetStatusChangesOnlyStoredAssets() {
		Asset unknown = asset(1, "not stored");
		unknown.setStatus(AssetStatus.ANSWERED_FAIL);
		// Committing an unstored asset inserts nothing.
		mDb.commitAssetStatus(unknown);
		assertEquals(0, mDb.getReadableDatabase().rawQuery("SELECT * from asset", null).getCount());

		mDb.syncAssets(new ArrayList<Asset>(Arrays.asList(asset(1, "stored"))), 1);
		// Matched by id, so a different object with the same id updates the stored row.
		mDb.commitAssetStatus(unknown);
		assertEquals(AssetStatus.ANSWERED_FAIL, mDb.getAssets(1).get(0).getStatus());
	}

	@Test
	public void getScoresReturnsTheTwentyHighestFirst() {
		assertNull(mDb.getScores());
		ArrayList<Integer> points = new ArrayList<Integer>();
		for (int i = 1; i <= 25; i++) {
			points.add(i * 10);
		}
		// Inserted in random order, so the ordering must come from the query.
		Collections.shuffle(points);
		for (int p : points) {
			Score score = new Score();
			score.setScore(p);
			score.setUsername("");
			score.setPhotourl("");
			mDb.addScore(score);
		}
		ArrayList<Score> scores = mDb.getScores();
		// Only the highest 20 of 25 come back, 250 down to 60.
		assertEquals(20, scores.size());
		assertEquals(250, scores.get(0).getScore());
		assertEquals(240, scores.get(1).getScore());
		assertEquals(60, scores.get(19).getScore());
		// createdate is stamped at insert, so it lies within a minute of now.
		assertTrue(TimeUtils.getCurrentUTCInSeconds() - scores.get(0).getCreatedate() < 60);
	}

	@Test
	public void syncStatsInsertsOnceThenUpdatesThatRow() {
		assertNull(mDb.getStats());
		Stats stats = Stats.createEmpty();
		stats.setLastlevelid(1);
		stats.setHints(1);
		// The first sync inserts the row and stamps createdate.
		mDb.syncStats(stats);
		int created = mDb.getStats().getCreatedate();
		assertTrue(created > 0);

		stats.setLastlevelid(4);
		stats.setScore(120);
		mDb.syncStats(stats);
		Stats stored = mDb.getStats();
		assertEquals(4, stored.getLastlevelid());
		assertEquals(120, stored.getScore());
		assertEquals(1, stored.getHints());
		// Later syncs update that same row, keeping createdate and leaving a single row in the
		// table.
		assertEquals(created, stored.getCreatedate());
		assertEquals(1, mDb.getReadableDatabase().rawQuery("SELECT * from stats", null).getCount());
	}
}
