/*
 * Checks the main menu's reactions on a running game by calling MainMenuScreen's touch methods
 * directly and reading the screen, music, preferences and the calls recorded by a
 * RecordingResolver. Before each test, a fresh resolver is installed as YoloFish.actionResolver,
 * so its call list starts empty, and the menu screen is reset to state 0. Each test then taps a
 * spot on the menu and compares the resulting calls or state. The shark test also wraps Gdx.input
 * so the pointer reads as held down.
 */
package net.brironix.yolofish;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/**
 * The menu's jobs on the running game, driven through MainMenuScreen's own input methods.
 */
public class MainMenuTest extends GameTestBase {
	RecordingResolver services;
	MainMenuScreen menu;

	@Before
	public void backToMenu() throws Exception {
		// A new resolver per test keeps the exact-list assertions free of calls from earlier
		// tests.
		services = new RecordingResolver();
		YoloFish.actionResolver = services;
		run(new Runnable() {
			public void run() {
				game.setScreen(game.menu);
				MainMenuScreen.state = 0;
			}
		});
		menu = game.menu;
		// Two frames let the freshly set menu render before any tap.
		frames(2);
	}

	@Test
	public void startShowsTheMenuWithItsMusic() throws Exception {
		assertSame(game.menu, game.getScreen());
		assertTrue(Assets.loaded);
		assertTrue(Assets.menuMusic.isPlaying());
	}

	@Test
	public void caughtSharkChargesTurnsTheViewRedAndUnlocksSwag() throws Exception {
		// The menu only catches a shark while the pointer is held down.
		final Input real = Gdx.input;
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) throws Throwable {
						// A null argument array picks the no-argument isTouched, which is forced
						// true. Every other call, including isTouched(int), goes to the real
						// input.
						return m.getName().equals("isTouched") && a == null ? Boolean.TRUE : m.invoke(real, a);
					}
				});
		try {
			boolean caught = false;
			for (int i = 0; i < 400 && !caught; i++) {
				// Sweeps an 8 by 5 grid, x from 50 to 750 and y from 40 to 440, and repeats it
				// until a shark is caught. For example, i = 13 gives x = 550 and y = 140.
				final int x = 50 + (i % 8) * 100, y = 40 + (i / 8 % 5) * 100;
				caught = onRender(new Callable<Boolean>() {
					public Boolean call() {
						menu.touchDown(x, y, 0, 0);
						for (boolean managed : menu.managedRequin)
							if (managed)
								return true;
						return false;
					}
				});
			}
			assertTrue("no shark was caught", caught);
		} finally {
			// The real input is restored even if the assertion fails, so later tests see unpatched
			// input.
			Gdx.input = real;
		}
		float rouge = 0;
		// Advances one frame at a time, for at most 1000 frames, until the Swag unlock is
		// recorded, keeping the highest rouge seen along the way.
		for (int i = 0; i < 1000 && !services.calls.contains("unlock " + YoloFish.ACHIEVEMENT_SWAG); i++) {
			frames(1);
			rouge = Math.max(rouge, menu.rouge);
		}
		assertTrue(services.calls.contains("unlock " + YoloFish.ACHIEVEMENT_SWAG));
		assertEquals(1f, rouge, 0f);
		// After the charge, none of the four sharks may still be caught.
		assertFalse(menu.managedRequin[0] || menu.managedRequin[1] || menu.managedRequin[2] || menu.managedRequin[3]);
	}

	@Test
	public void playStartsTheRun() throws Exception {
		tap(menu, 150, 480 - 277);
		assertSame(game.ingame, game.getScreen());
		assertEquals(4, game.ingame.state);
	}

	@Test
	public void highscoresSignInFirstThenShowTheLeaderboard() throws Exception {
		// The resolver is not signed in at first, so the first tap only logs in. loginGPGS sets
		// signedIn, so the second tap opens the leaderboard.
		tap(menu, 150, 480 - 210);
		tap(menu, 150, 480 - 210);
		assertEquals(Arrays.asList("loginGPGS", "getLeaderboardGPGS"), services.calls);
	}

	@Test
	public void achievementsSignInFirstThenShow() throws Exception {
		tap(menu, 150, 480 - 143);
		tap(menu, 150, 480 - 143);
		assertEquals(Arrays.asList("loginGPGS", "getAchievementsGPGS"), services.calls);
	}

	@Test
	public void aboutScrollsTheCreditsAndATapReturns() throws Exception {
		tap(menu, 150, 480 - 76);
		assertEquals(1, MainMenuScreen.state);
		frames(10);
		assertTrue(menu.geny < 0);
		tap(menu, 150, 480 - 76);
		assertEquals(0, MainMenuScreen.state);
	}

	@Test
	public void soundButtonTogglesAndIsSaved() throws Exception {
		boolean before = Settings.soundEnabled;
		tap(menu, 750, 480 - 78);
		assertEquals(!before, Settings.soundEnabled);
		// The default passed is the old value, so a missing key would read as unchanged and fail
		// the check.
		assertEquals(!before, savedPreferences().getBoolean("soundEnabled", before));
		assertEquals(!before, Assets.menuMusic.isPlaying());
		tap(menu, 750, 480 - 78);
		assertEquals(before, savedPreferences().getBoolean("soundEnabled", !before));
	}

	@Test
	public void logoRatesAndTheStudioLineOpensTheSite() throws Exception {
		tap(menu, 400, 480 - 395);
		tap(menu, 640, 480 - 330);
		assertEquals(Arrays.asList("openRate", "openBrironixNet"), services.calls);
		assertTrue(YoloFish.rate);
	}

	@Test
	public void rateIconAnswersOnlyPast2500() throws Exception {
		// 2500 must not respond and 2501 must. bestScore is reset to 0 afterwards.
		Settings.bestScore = 2500;
		tap(menu, 684, 480 - 78);
		assertTrue(services.calls.isEmpty());
		Settings.bestScore = 2501;
		tap(menu, 684, 480 - 78);
		assertEquals(Arrays.asList("openRate"), services.calls);
		Settings.bestScore = 0;
	}
}
