/*
 * Plays the quiz through QuizContentActivity: the level splash, timed questions, scoring, level
 * changes, hints, time-outs, wrong answers and leaving early. Each test starts MainActivity,
 * clicks play and finds the quiz screen's fragments by their tags. It advances the main looper
 * with real sleeps, so the splash delay and the per-second countdown fire. Game state is read back
 * from AssetsManager's stats and stored scores, which the activity writes as play goes on.
 */
package com.em.quizplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.em.quizplatform.dto.Asset;
import com.em.quizplatform.dto.Score;
import com.em.quizplatform.dto.Stats;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class QuizContentActivityTest extends QuizTestBase {
	private static String text(QuizContentActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private static Stats stats() {
		return AssetsManager.getInstance().getStats();
	}

	/**
	 * Counts the answer buttons made INVISIBLE, which is how a hint removes wrong answers.
	 */
	private static int hiddenAnswers(QuizContentActivity quiz) {
		int hidden = 0;
		for (int id : ANSWERS) {
			hidden += quiz.findViewById(id).getVisibility() == View.INVISIBLE ? 1 : 0;
		}
		return hidden;
	}

	@Test
	public void playShowsTheLevelSplashThenATimedQuestion() throws Exception {
		MainActivity main = startMain();
		Stats old = stats();
		// Leftovers from an earlier game, to show that play resets them.
		old.setScore(40);
		old.setHints(3);
		AssetsManager.getInstance().update(old);

		QuizContentActivity quiz = play(main);
		// Starting play resets the score to 0 and the hints to 1, whatever was stored.
		assertEquals(0, stats().getScore());
		assertEquals(1, stats().getHints());
		assertEquals("Level 1", text(quiz, R.id.quiztoolbarleft));
		assertEquals("Points 0", text(quiz, R.id.quiztoolbarright));
		assertEquals("Level 1", text(quiz, R.id.splash_level_text));
		// During the splash no question fragment exists yet.
		assertNull(question(quiz));

		waitSplash(quiz);
		Asset asset = asset(quiz);
		assertEquals(1, asset.getLevel());
		assertEquals("What colour is this square?", text(quiz, R.id.question_text));
		// The image is opened from the bundled assets by file name, so a drawable is set.
		assertNotNull(((ImageView) quiz.findViewById(R.id.quizimage)).getDrawable());
		assertEquals(asset.getAnswers().get(3).getText(), text(quiz, R.id.answer4_button));
		assertEquals("1", text(quiz, R.id.hint_count));
		// The countdown starts at the level's secforquestion, 10, and has dropped by one after
		// about 1.5 s.
		assertEquals("10", text(quiz, R.id.quiztoolbarcenter));
		idle(1500);
		assertEquals("9", text(quiz, R.id.quiztoolbarcenter));
	}

	@Test
	public void rightAnswersScoreAndEndEachLevelAfterItsQuestionCount() throws Exception {
		MainActivity main = startMain();
		QuizContentActivity quiz = play(main);
		waitSplash(quiz);
		// The expected score uses one second less than the count shown; for example, 10 shown
		// gives 9, and 100 * 9 / 10 = 90 points.
		int secondsLeft = Integer.parseInt(text(quiz, R.id.quiztoolbarcenter)) - 1;
		Asset first = asset(quiz);
		answer(quiz, true);
		int score = 100 * secondsLeft / 10;
		assertEquals(score + " points: correct answer!", ShadowToast.getTextOfLatestToast());
		assertEquals(score, stats().getScore());
		assertEquals("Points " + score, text(quiz, R.id.quiztoolbarright));
		// A right answer moves on to a different asset.
		assertFalse(first.getId().equals(asset(quiz).getId()));

		answer(quiz, true);
		answer(quiz, true);
		// three questions of level 1's five: the level is over
		assertEquals(2, stats().getLastlevelid());
		// Finishing a level adds a hint, so 1 becomes 2.
		assertEquals(2, stats().getHints());
		assertEquals("Level 2", text(quiz, R.id.quiztoolbarleft));
		assertEquals("Level 2", text(quiz, R.id.splash_level_text));

		waitSplash(quiz);
		// The next question comes from level 2's assets.
		assertEquals(2, asset(quiz).getLevel());
		for (int i = 0; i < 3; i++) {
			answer(quiz, true);
		}
		assertEquals(3, stats().getLastlevelid());
		// After the last level no question follows, and the finished view's button closes the
		// screen.
		assertNull(question(quiz));
		quiz.findViewById(R.id.main_menu_button).performClick();
		assertTrue(quiz.isFinishing());

		// Play again past the last level: the finished view, with no splash
		QuizContentActivity finished = play(main);
		// Past the last level, the fragment tagged HELLO3 is shown and the one tagged HELLO2 never
		// is.
		assertNotNull(finished.getFragmentManager().findFragmentByTag("HELLO3"));
		assertNull(finished.getFragmentManager().findFragmentByTag("HELLO2"));
		// Back still asks before leaving, and the positive button finishes the activity.
		finished.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(finished.isFinishing());
	}

	@Test
	public void aDestroyedQuizScreenStopsItsTimers() throws Exception {
		MainActivity main = startMain();
		// destroyed during the splash: no question follows
		ActivityController<QuizContentActivity> splash = playing(main);
		// Destroyed during the splash, the screen must not switch to a question; 3.5 s is past the
		// 3 s splash.
		splash.pause().stop().destroy();
		idle(3500);
		assertNull(question(splash.get()));

		// destroyed while a question counts down: no time-out ends the game
		ActivityController<QuizContentActivity> quiz = playing(main);
		waitSplash(quiz.get());
		answer(quiz.get(), true);
		int score = stats().getScore();
		quiz.pause().stop().destroy();
		// 11.5 s passes a 10-second countdown; an unchanged score and no recorded score mean no
		// time-out ran.
		idle(11500);
		assertEquals(score, stats().getScore());
		assertNull(AssetsManager.getInstance().getScores());
	}

	/** Play, wait out the splash and answer the first question right, so the score is not 0. */
	private QuizContentActivity playAndScore() throws InterruptedException {
		QuizContentActivity quiz = play(startMain());
		waitSplash(quiz);
		answer(quiz, true);
		return quiz;
	}

	/**
	 * Game over stores exactly one score, at level 1 with the points earned, then resets the
	 * stats' score to 0 and hints to 1.
	 */
	private void assertGameOver(QuizContentActivity quiz, int score, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(quiz.isFinishing());
		ArrayList<Score> scores = AssetsManager.getInstance().getScores();
		assertEquals(1, scores.size());
		assertEquals(score, scores.get(0).getScore());
		assertEquals(1, scores.get(0).getLevel());
		assertEquals(0, stats().getScore());
		assertEquals(1, stats().getHints());
	}

	@Test
	public void wrongAnswerRecordsTheScoreAndEndsTheGame() throws Exception {
		QuizContentActivity quiz = playAndScore();
		int score = stats().getScore();
		// answerButton with false picks the slot after the right one, which is always wrong.
		answer(quiz, false);
		assertGameOver(quiz, score, "Wrong answer!");
	}

	@Test
	public void runningOutOfTimeRecordsTheScoreAndEndsTheGame() throws Exception {
		QuizContentActivity quiz = playAndScore();
		int score = stats().getScore();
		// 9.5 s falls short of the 10-second limit; the rest is stepped in 100 ms, and the loop
		// stops as soon as the screen finishes.
		idle(9500);
		assertFalse(quiz.isFinishing());
		// tick by tick, as the main thread runs them
		for (int i = 0; i < 30 && !quiz.isFinishing(); i++) {
			idle(100);
		}
		assertGameOver(quiz, score, "Time is up!");
	}

	@Test
	public void hintHidesTwoWrongAnswersWhileHintsLast() throws Exception {
		QuizContentActivity quiz = play(startMain());
		waitSplash(quiz);
		// One hint is used: its count drops to 0, two wrong answers hide and the right one stays
		// visible.
		quiz.findViewById(R.id.hint_button).performClick();
		assertEquals("0", text(quiz, R.id.hint_count));
		assertEquals(0, stats().getHints());
		assertEquals(2, hiddenAnswers(quiz));
		assertEquals(View.VISIBLE, answerButton(quiz, true).getVisibility());

		answer(quiz, true);
		// With no hints left, a click on the next question changes nothing.
		quiz.findViewById(R.id.hint_button).performClick();
		assertEquals("0", text(quiz, R.id.hint_count));
		assertEquals(0, hiddenAnswers(quiz));
		assertEquals(0, stats().getHints());
	}

	@Test
	public void backAsksBeforeLeavingWithoutAHighScore() throws Exception {
		QuizContentActivity quiz = playAndScore();

		// The negative button keeps playing with the score intact.
		quiz.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(quiz.isFinishing());
		assertTrue(stats().getScore() > 0);

		quiz.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button leaves at once; the score is dropped rather than recorded, and the
		// stats reset.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(quiz.isFinishing());
		assertEquals(0, stats().getScore());
		assertEquals(1, stats().getHints());
		assertNull(AssetsManager.getInstance().getScores());
	}
}
