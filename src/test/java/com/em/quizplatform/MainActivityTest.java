package com.em.quizplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.em.quizplatform.dto.Stats;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends QuizTestBase {
	@Test
	public void startLoadsBundledContentIntoTheDatabase() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.em.quizplatform");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = startMain();

		assertTrue(main.findViewById(R.id.play_button).isEnabled());
		assertEquals(100, ((ProgressBar) main.findViewById(R.id.progress_bar)).getProgress());
		assertEquals("Level 1", ((TextView) main.findViewById(R.id.level_text)).getText().toString());
		AssetsManager manager = AssetsManager.getInstance();
		assertEquals(10, manager.getLevel(1, "en").getSecforquestion());
		assertEquals(5, manager.getAssets(2).size());
		assertEquals("Which shape is this?", manager.getAssets(2).get(0).getTitle());
		Stats stats = manager.getStats();
		assertEquals(1, stats.getLastlevelid());
		assertEquals(1, stats.getHints());

		stats.setLastlevelid(2);
		manager.update(stats);
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Level 2", ((TextView) again.findViewById(R.id.level_text)).getText().toString());
	}
}
