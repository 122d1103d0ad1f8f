/*
 * Drives MainActivity under Robolectric through several paths: the launcher start that loads
 * bundled content into the database, the scores screen, the reset dialog and the share chooser.
 * Each test begins with a fresh AssetsManager from QuizTestBase and waits for the load before
 * touching the screen. Stats written through AssetsManager.update are read by activities built
 * afterwards, which is how the tests set up a later level.
 */
package com.em.quizplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.em.quizplatform.dto.Score;
import com.em.quizplatform.dto.Stats;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivityTest extends QuizTestBase {
	@Test
	public void startLoadsBundledContentIntoTheDatabase() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.em.quizplatform");
		// The launcher intent must name MainActivity, so startMain matches a real launch.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = startMain();

		assertTrue(main.findViewById(R.id.play_button).isEnabled());
		// Once every level has loaded, the progress bar stands at 100 and play is enabled.
		assertEquals(100, ((ProgressBar) main.findViewById(R.id.progress_bar)).getProgress());
		assertEquals("Level 1", ((TextView) main.findViewById(R.id.level_text)).getText().toString());
		AssetsManager manager = AssetsManager.getInstance();
		// Values from the bundled files: English level 1 allows 10 seconds per question, and level
		// 2 has five assets.
		assertEquals(10, manager.getLevel(1, "en").getSecforquestion());
		assertEquals(5, manager.getAssets(2).size());
		assertEquals("Which shape is this?", manager.getAssets(2).get(0).getTitle());
		Stats stats = manager.getStats();
		// A first start creates stats at level 1 with one hint.
		assertEquals(1, stats.getLastlevelid());
		assertEquals(1, stats.getHints());

		stats.setLastlevelid(2);
		// Stored in the database, so the activities built below read level 2.
		manager.update(stats);
		// a later start in the same process, then a configuration change: no new load, same state
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate simulates a configuration change; both the new start and the re-created
		// activity must show the stored level 2.
		for (MainActivity later : new MainActivity[] {again.get(), again.recreate().get()}) {
			assertTrue(later.findViewById(R.id.play_button).isEnabled());
			assertEquals("Level 2", ((TextView) later.findViewById(R.id.level_text)).getText().toString());
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static ScoresActivity openScores(MainActivity main) {
		// The click only records the intent; Robolectric does not start the activity, so it is
		// built here from that intent.
		main.findViewById(R.id.scores_button).performClick();
		return Robolectric.buildActivity(ScoresActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void scoresListsTheHighestScoresUnderAHeader() throws Exception {
		MainActivity main = startMain();
		ScoresActivity empty = openScores(main);
		// With no stored scores, the placeholder view is visible.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.no_scores).getVisibility());

		for (int points : new int[] {30, 90, 60}) {
			Score score = new Score();
			score.setScore(points);
			// Levels 1, 3 and 2 for 30, 90 and 60 points, so the best row shows level 3.
			score.setLevel(points / 30);
			score.setUsername("");
			score.setPhotourl("");
			AssetsManager.getInstance().addScore(score);
		}
		ScoresActivity scores = openScores(main);
		assertEquals(View.GONE, scores.findViewById(R.id.no_scores).getVisibility());
		ListView list = (ListView) scores.findViewById(R.id.highscores_list);
		ListAdapter adapter = list.getAdapter();
		// One header plus three scores gives a count of 4; position 0 is the header, so the best
		// score is at 1 and the lowest at 3.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(4, adapter.getCount());
		View best = adapter.getView(1, null, list);
		assertEquals("90", text(best, R.id.score));
		assertEquals("3", text(best, R.id.scorelevel));
		// createdate is stamped at insert, so it formats as today in the list's date pattern.
		assertEquals(new SimpleDateFormat("MMM dd yyyy").format(new Date()), text(best, R.id.scoredate));
		assertEquals("30", text(adapter.getView(3, null, list), R.id.score));

		// The button shows a snackbar; idle lets it appear before its text is read.
		scores.findViewById(R.id.fab).performClick();
		idle(0);
		assertEquals("Replace with your own action",
				text(scores.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
	}

	@Test
	public void resetAsksThenSetsTheLevelBackToOne() throws Exception {
		MainActivity main = startMain();
		// At level 1 there is nothing to reset, so no dialog opens.
		main.findViewById(R.id.reset_button).performClick();
		assertNull(ShadowDialog.getLatestDialog());

		Stats stats = AssetsManager.getInstance().getStats();
		stats.setLastlevelid(2);
		stats.setScore(70);
		stats.setHints(3);
		AssetsManager.getInstance().update(stats);
		// Built anew, so it reads the level-2 stats just stored.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.reset_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);

		stats = AssetsManager.getInstance().getStats();
		assertEquals(1, stats.getLastlevelid());
		// Reset only moves the level back to 1; score and hints are kept as they were.
		assertEquals(70, stats.getScore());
		assertEquals(3, stats.getHints());
		// The main screen's level label follows the reset at once.
		assertEquals("Level 1", text(main.getWindow().getDecorView(), R.id.level_text));
	}

	@Test
	public void shareOffersTheStoreLinkAsPlainText() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.share_button).performClick();

		// Share starts a chooser that wraps the send intent.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The real send intent is carried in the chooser's EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Try this picture quiz", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=com.em.quizplatform", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
