/*
 * Tests AssetsManager's zero-score filter, the header lookup and the loader's error path. The last
 * test writes a throwaway APK holding a header with two English levels, only the first of which
 * exists. It then gives the loader a context whose assets come from that file. The notifier must
 * report half progress followed by a level-loading error, and the manager must stay uninitialised.
 */
package com.em.quizplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.em.quizplatform.db.DBHelper;
import com.em.quizplatform.dto.Header;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.json.serializer.HeaderSerializer;
import com.google.gson.GsonBuilder;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import utils.em.com.utils.ResourceUtils;

public class AssetsManagerTest extends QuizTestBase {
	@Test
	public void addScoreDropsZeroScores() {
		AssetsManager manager = AssetsManager.getInstance();
		// Sets the package-visible database directly, so this test needs no content load.
		manager.mDb = new DBHelper(RuntimeEnvironment.getApplication());
		Score score = new Score();
		score.setUsername("");
		score.setPhotourl("");
		manager.addScore(score);
		// A score of 0, the default, is dropped; the table stays empty, and getScores then gives
		// null, not an empty list.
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
		// Level 2 matches the "EN" entry even though the query is lowercase; the "DE" query shows
		// that matching ignores case in the other direction too.
		assertEquals("en2", Header.HeaderHelper.getEntryByLevelAndLang(header, 2, "en").getUrl());
		assertEquals("de1", Header.HeaderHelper.getEntryByLevelAndLang(header, 1, "DE").getUrl());
		// A missing level/language pair and an empty header both give null rather than throwing.
		assertNull(Header.HeaderHelper.getEntryByLevelAndLang(header, 2, "de"));
		assertNull(Header.HeaderHelper.getEntryByLevelAndLang(new Header(), 1, "en"));
	}

	@Test
	public void aMissingLevelFileEndsTheLoadWithAnError() throws Exception {
		File apk = File.createTempFile("content", ".zip");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/header.json"));
		zip.write(("{\"header\":[{\"lang\":\"en\",\"level\":1,\"url\":\"level1_en.json\"},"
				+ "{\"lang\":\"en\",\"level\":2,\"url\":\"missing.json\"}]}").getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("assets/level1_en.json"));
		// Copies the real level-1 file, so that only level 2 fails.
		zip.write(ResourceUtils.readAssetFileAsText(RuntimeEnvironment.getApplication(), "level1_en.json").getBytes("UTF-8"));
		zip.close();
		// An AssetManager over this zip alone, so missing.json is truly absent and not served from
		// the app's own assets.
		final AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		final ArrayList<String> calls = new ArrayList<String>();
		// Records every callback in order, so the exact sequence can be compared.
		AssetsManager.ILoadNotifier notifier = new AssetsManager.ILoadNotifier() {
			public void onUpdate(int progress) { calls.add("update " + progress); }
			public void onError(int errorcode) { calls.add("error " + errorcode); }
			public void onComplete() { calls.add("complete"); }
		};
		AssetsManager.getInstance().init("en", notifier, context);
		// The load finishes asynchronously; this polls for up to about 2.5 s until two callbacks
		// have arrived.
		for (int i = 0; i < 100 && calls.size() < 2; i++) {
			idle(25);
		}
		// An extra wait lets any late callback arrive, so a stray onComplete after the error would
		// fail the list check.
		idle(100);
		// With two levels, loading the first reports 50 (one of two); the missing second file then
		// ends the load with ERROR_LOADING_LEVEL and no onComplete.
		assertEquals(Arrays.asList("update 50", "error " + Constants.ERROR_LOADING_LEVEL), calls);
		assertFalse(AssetsManager.getInstance().isInitialized());
	}
}
