/*
 * Checks that the menu's back key leads to the game being disposed, using a subclass of YoloFish
 * whose dispose releases a latch. The game is replaced and launched on cleared preferences before
 * the test runs.
 */
package net.brironix.yolofish;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu's back key ends the application, which then disposes the game.
 */
public class MenuBackKeyTest extends GameTestBase {
	/**
	 * Counted down only by the overridden dispose. The test waits on it for up to 30 seconds.
	 */
	static final CountDownLatch disposed = new CountDownLatch(1);

	@BeforeClass
	public static void startGame() throws Exception {
		game = new YoloFish() {
			@Override
			public void dispose() {
				super.dispose();
				disposed.countDown();
			}
		};
		clearPreferences();
		launch();
	}

	@Test
	public void backKeyExits() throws Exception {
		run(new Runnable() {
			public void run() {
				game.menu.keyDown(Keys.BACK);
			}
		});
		assertTrue(disposed.await(30, TimeUnit.SECONDS));
	}
}
