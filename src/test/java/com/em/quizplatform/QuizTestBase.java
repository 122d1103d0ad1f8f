/*
 * Shared Robolectric setup for the app tests. Before each test the AssetsManager singleton is
 * cleared by reflection; after it, every quiz screen opened is told to exit and the database is
 * closed. Helpers click through to the quiz screen from its intent, wait out the splash, and find
 * the question fragment, its asset and the right or wrong answer button.
 */
package com.em.quizplatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.em.quizplatform.dto.Asset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Starts the app as its launcher does: a fresh process-wide AssetsManager for each test, then
 * MainActivity loading the bundled content.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {
	/**
	 * Every quiz screen opened through playing, so stopTimers can reach those a test leaves
	 * running.
	 */
	private final ArrayList<QuizContentActivity> mQuizzes = new ArrayList<QuizContentActivity>();

	@Before
	public void newProcess() throws Exception {
		Field instance = AssetsManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// Clearing the static instance field is what gives each test a fresh manager.
		instance.set(null, null);
	}

	/** The quiz screens that a test leaves open keep their timers: stop them before the next test. */
	@After
	public void stopTimers() {
		for (QuizContentActivity quiz : mQuizzes) {
			quiz.handleExit(false);
		}
		// Checked because a test may leave the manager without a database.
		if (AssetsManager.getInstance().mDb != null) {
			AssetsManager.getInstance().mDb.close();
		}
	}

	static void idle(long millis) throws InterruptedException {
		// The sleep lets real time pass for delayed posts and background work; idle then runs
		// everything now due on the main looper.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls up to 200 times at 25 ms, about 5 s, for the asynchronous load.
		for (int i = 0; i < 200 && !AssetsManager.getInstance().isInitialized(); i++) {
			idle(25);
		}
		assertTrue("content loaded", AssetsManager.getInstance().isInitialized());
		return main;
	}

	/** Play from the main screen. */
	QuizContentActivity play(MainActivity main) throws InterruptedException {
		return playing(main).get();
	}

	/** Play from the main screen, keeping the controller that drives the quiz screen's lifecycle. */
	ActivityController<QuizContentActivity> playing(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.play_button).performClick();
		// The click only records the intent, and the quiz activity is built from it.
		Intent started = shadowOf(main).getNextStartedActivity();
		ActivityController<QuizContentActivity> quiz = Robolectric.buildActivity(QuizContentActivity.class, started).setup();
		mQuizzes.add(quiz.get());
		// Runs the posts made during setup, such as showing the splash.
		idle(0);
		return quiz;
	}

	/** Wait out the level splash (3 s), until the question shows and its countdown has started. */
	static void waitSplash(QuizContentActivity quiz) throws InterruptedException {
		TextView seconds = (TextView) quiz.findViewById(R.id.quiztoolbarcenter);
		// Cleared first, so a filled countdown proves a tick after the question appeared and not
		// text left from before.
		seconds.setText("");
		// Up to 100 polls of 50 ms, 5 s in all, waiting for both the question fragment and a
		// countdown value.
		for (int i = 0; i < 100 && (question(quiz) == null || seconds.length() == 0); i++) {
			idle(50);
		}
	}

	static AmericanQuizFragment question(QuizContentActivity quiz) {
		return (AmericanQuizFragment) quiz.getFragmentManager().findFragmentByTag("HELLO");
	}

	static Asset asset(QuizContentActivity quiz) {
		// The question fragment carries its asset under "asset" in its arguments.
		return (Asset) question(quiz).getArguments().getSerializable("asset");
	}

	static final int[] ANSWERS = {R.id.answer1_button, R.id.answer2_button, R.id.answer3_button, R.id.answer4_button};

	static View answerButton(QuizContentActivity quiz, boolean correct) {
		int right = asset(quiz).getCorrectAnswer();
		// correctAnswer is 1-based, so the right button is at right - 1, while right % 4 is the
		// next slot, wrapping 4 to 0, and never the right one. For example, right 2 gives index 1
		// for correct and index 2 for wrong.
		return quiz.findViewById(ANSWERS[correct ? right - 1 : right % 4]);
	}

	static void answer(QuizContentActivity quiz, boolean correct) throws InterruptedException {
		answerButton(quiz, correct).performClick();
		idle(0);
	}
}
