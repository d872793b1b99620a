package net.brironix.yolofish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.Preferences;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;

/**
 * Starts the real game in an 800x480 LWJGL window (one per forked JVM) with its preferences under
 * target/, and runs test steps on the render thread.
 */
public abstract class GameTestBase {
	/** The preferences live under the user's home, which the tests move to target/test-home. */
	static final String PREFS_DIR = new File("target/test-home/.prefs").getAbsolutePath();
	static YoloFish game;

	static {
		System.setProperty("user.home", new File("target/test-home").getAbsolutePath());
	}

	@BeforeClass
	public static void startGame() throws Exception {
		clearPreferences();
		launch();
	}

	static void clearPreferences() {
		File[] files = new File(PREFS_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
	}

	static void launch() throws Exception {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		config.forceExit = false;
		if (game == null)
			game = new YoloFish();
		new LwjglApplication(game, config);
		while (Gdx.app == null)
			Thread.sleep(50);
		frames(2);
	}

	/** Runs the step at the start of the next frame and returns what it returns. */
	protected static <T> T onRender(final Callable<T> step) throws Exception {
		final Object[] result = new Object[1];
		final Throwable[] error = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = step.call();
				} catch (Throwable t) {
					error[0] = t;
				} finally {
					done.countDown();
				}
			}
		});
		if (!done.await(120, TimeUnit.SECONDS))
			throw new AssertionError("the render thread did not run the step");
		if (error[0] instanceof Exception)
			throw (Exception) error[0];
		if (error[0] != null)
			throw new AssertionError(error[0]);
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	protected static void run(final Runnable step) throws Exception {
		onRender(new Callable<Object>() {
			public Object call() {
				step.run();
				return null;
			}
		});
	}

	/** Lets n frames render. */
	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			run(new Runnable() {
				public void run() {
				}
			});
	}

	/** A tap at window coordinates (y from the top), as the backend hands it on. */
	static void tap(final InputProcessor screen, final int x, final int y) throws Exception {
		run(new Runnable() {
			public void run() {
				screen.touchDown(x, y, 0, 0);
				screen.touchUp(x, y, 0, 0);
			}
		});
	}

	/** The preferences as the next start reads them from disk. */
	static Preferences savedPreferences() {
		return new LwjglPreferences(new LwjglFiles().absolute(PREFS_DIR + "/My Preferences"));
	}
}
