package com.em.quizplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.em.quizplatform.db.DBHelper;
import com.em.quizplatform.dto.Header;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.json.serializer.HeaderSerializer;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AssetsManagerTest extends QuizTestBase {
	@Test
	public void addScoreDropsZeroScores() {
		AssetsManager manager = AssetsManager.getInstance();
		manager.mDb = new DBHelper(RuntimeEnvironment.getApplication());
		Score score = new Score();
		score.setUsername("");
		score.setPhotourl("");
		manager.addScore(score);
		assertNull(manager.getScores());

		score.setScore(15);
		manager.addScore(score);
		assertEquals(15, manager.getScores().get(0).getScore());
	}

	@Test
	public void headerEntryIsFoundByLevelAndLanguageIgnoringCase() {
		Header header = new GsonBuilder().registerTypeAdapter(Header.class, new HeaderSerializer()).create()
				.fromJson("{\"header\":[{\"lang\":\"en\",\"level\":1,\"url\":\"en1\"},"
						+ "{\"lang\":\"EN\",\"level\":2,\"url\":\"en2\"},{\"lang\":\"de\",\"level\":1,\"url\":\"de1\"}]}",
						Header.class);
		assertEquals("en2", Header.HeaderHelper.getEntryByLevelAndLang(header, 2, "en").getUrl());
		assertEquals("de1", Header.HeaderHelper.getEntryByLevelAndLang(header, 1, "DE").getUrl());
		assertNull(Header.HeaderHelper.getEntryByLevelAndLang(header, 2, "de"));
		assertNull(Header.HeaderHelper.getEntryByLevelAndLang(new Header(), 1, "en"));
	}
}
