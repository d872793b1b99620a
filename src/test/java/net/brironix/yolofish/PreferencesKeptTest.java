package net.brironix.yolofish;

import static org.junit.Assert.*;

import com.badlogic.gdx.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A start reads the sound switch and the best score that an earlier start saved.
 */
public class PreferencesKeptTest extends GameTestBase {

	@BeforeClass
	public static void startGame() throws Exception {
		clearPreferences();
		Preferences saved = savedPreferences();
		saved.putBoolean("soundEnabled", false);
		saved.putInteger("bestScore", 3000);
		saved.flush();
		launch();
	}

	@Test
	public void startKeepsSoundOffAndTheBestScore() throws Exception {
		assertFalse(Settings.soundEnabled);
		assertFalse(Assets.menuMusic.isPlaying());
		assertEquals(3000, Settings.bestScore);
	}
}
