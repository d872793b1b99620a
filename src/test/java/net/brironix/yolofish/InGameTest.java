/*
 * Checks the 2D run on the live game: rising and falling, hits and lives, pause, scoring, the
 * end-of-run buttons and the hand-over to the 3D run. Every test body goes through inRun, which
 * lets the world move only during that render-thread step and stops it again afterwards, even when
 * an assertion throws. Inside a step the test calls InGame's render with the fixed STEP, so
 * movement and fades depend on step counts, not on the real frame rate. endRun sets the walls and
 * the fraction by hand and calls die on the last life, which makes the score rules checkable with
 * exact numbers.
 */
package net.brironix.yolofish;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/**
 * The 2D run's jobs on the running game, entered as the menu's Play does and driven through
 * InGame's own input methods. Each check runs in one render-thread step that renders with a fixed
 * delta, and the world is held still between steps, so the game's own frames cannot move the run.
 */
public class InGameTest extends GameTestBase {
	/**
	 * Each rendered step is one 60th of a second, so 300 steps stand for 5 s of game time.
	 */
	static final float STEP = 1 / 60f;
	RecordingResolver services;
	InGame ingame;

	@Before
	public void enterTheRun() throws Exception {
		services = new RecordingResolver();
		ingame = game.ingame;
		// Clearing the flags and deathTime makes every test start from the same fresh run. A
		// deathTime of 0 lies far in the past, so the first hit is never held back. Two rendered
		// steps take the entry state 4 to the running state 1.
		inRun(new Runnable() {
			public void run() {
				YoloFish.actionResolver = services;
				YoloFish.rate = false;
				Settings.bestScore = 0;
				game.setScreen(game.menu);
				InGame.paused = InGame.wantsRestart = InGame.canDie = InGame.boosting = false;
				ingame.deathTime = 0;
				ingame.state = 4;
				game.setScreen(ingame);
				steps(2);
				assertEquals(1, ingame.state);
			}
		});
	}

	/**
	 * Runs the step on the render thread. Between steps the world is held still (dead stops
	 * updateWorld), so only the step's own fixed renders move it.
	 */
	void inRun(final Runnable step) throws Exception {
		run(new Runnable() {
			public void run() {
				// The finally sets dead back even when an assertion fails, so the game's own
				// frames never move the run between tests.
				InGame.dead = false;
				try {
					step.run();
				} finally {
					InGame.dead = true;
				}
			}
		});
	}

	/** Renders n fixed steps (render thread only). */
	void steps(int n) {
		for (int i = 0; i < n; i++)
			ingame.render(STEP);
	}

	/** Scrolls on until wall n is passed (render thread only). */
	void passWall(int n) {
		// The loop stops once distance exceeds n, so the run has scrolled fully past wall n; 1000
		// steps is the give-up limit.
		for (int i = 0; i < 1000 && InGame.distance <= n; i++)
			ingame.render(STEP);
	}

	void press(int x, int y) {
		ingame.touchDown(x, y, 0, 0);
		ingame.touchUp(x, y, 0, 0);
	}

	/** The counter drawn during the run. */
	static int counter() {
		// Seven per wall plus the truncated fraction: 10 walls and 0.5 give 70 + (int) 3.5 = 73,
		// the same figure the score uses.
		return InGame.distance * 7 + (int) (InGame.scrollOffset * 7);
	}

	/** Loses the last life at the given walls and fraction of a wall (render thread only). */
	int endRun(int walls, double fraction) {
		// Setting state 1, one life and deathTime 0 lets a single die end the run whatever the
		// previous call left behind, so one step can end several runs in a row.
		ingame.state = 1;
		ingame.lives = 1;
		ingame.deathTime = 0;
		InGame.distance = walls;
		InGame.scrollOffset = fraction;
		ingame.die();
		return InGame.score;
	}

	@Test
	public void holdingATouchRisesReleasingFallsWhileThePipeScrollsAndTheCounterGrows() throws Exception {
		inRun(new Runnable() {
			public void run() {
				passWall(2);
				int walls = InGame.distance, count = counter();
				float start = InGame.headY;
				ingame.touchDown(400, 240, 0, 0);
				steps(10);
				float top = InGame.headY;
				assertTrue("a held touch rises", top > start);
				ingame.touchUp(400, 240, 0, 0);
				// The head need not drop on the first step after the release, so the loop waits up
				// to 120 steps for it to fall below the peak.
				for (int i = 0; i < 120 && InGame.headY >= top; i++)
					steps(1);
				assertTrue("a release falls", InGame.headY < top);
				assertTrue(InGame.distance > walls);
				assertTrue(counter() > count);
				// Three lives left means the rise and the fall never hit a wall.
				assertEquals(3, ingame.lives);
			}
		});
	}

	@Test
	public void aHeldKeyRisesLikeATouch() throws Exception {
		inRun(new Runnable() {
			public void run() {
				passWall(2);
				float start = InGame.headY;
				ingame.keyDown(Keys.SPACE);
				steps(10);
				assertTrue(InGame.headY > start);
				ingame.keyUp(Keys.SPACE);
				assertFalse(InGame.boosting);
			}
		});
	}

	@Test
	public void aHitTakesOneLifeWithTheExplosionAndRip() throws Exception {
		inRun(new Runnable() {
			public void run() {
				ingame.particles.update(1); // any earlier explosion is over
				ingame.heights[ingame.playerSlot] = 0.5; // below the bottom wall
				steps(1);
				assertEquals(2, ingame.lives);
				assertEquals(1, ingame.state);
				// The hit has just set deathTime, so this holds only within the 800 ms after it.
				assertTrue("RIP shows for 800 ms", System.currentTimeMillis() < ingame.deathTime + 800);
				// The earlier explosion was run to completion first, so an unfinished one here can
				// only come from this hit.
				assertFalse(ingame.particles.isComplete());
			}
		});
	}

	@Test
	public void runOverUnder150SavesTheBestScoreSubmitsItAndUnlocksYolo() throws Exception {
		inRun(new Runnable() {
			public void run() {
				// 10 walls and 0.5 give 73. The exact list shows that the YOLO unlock comes before
				// the score submission and that no other call is made.
				assertEquals(73, endRun(10, 0.5));
				assertEquals(2, ingame.state);
				assertEquals(73, Settings.bestScore);
				assertEquals(Arrays.asList("unlock " + YoloFish.ACHIEVEMENT_YOLO, "submitScoreGPGS 73"), services.calls);
			}
		});
		// This is read after the step, from the file on disk.
		assertEquals(73, savedPreferences().getInteger("bestScore"));
	}

	@Test
	public void overATapOnTheTopHalfRestarts() throws Exception {
		inRun(new Runnable() {
			public void run() {
				endRun(10, 0.5);
				// y counts from the top, so y 400 lies in the bottom half and leaves the run over.
				// y 100 lies in the top half and restarts, which is allowed because 73 is under
				// 150.
				press(100, 400);
				assertEquals(2, ingame.state);
				press(400, 100);
				assertEquals(4, ingame.state);
				steps(2);
				assertEquals(1, ingame.state);
				assertEquals(3, ingame.lives);
			}
		});
	}

	@Test
	public void overTheScoreButtonSignsInThenShowsTheLeaderboard() throws Exception {
		inRun(new Runnable() {
			public void run() {
				endRun(10, 0.5);
				services.calls.clear();
				// 480 - 186 puts the tap 186 pixels above the bottom of the window. The two
				// presses together must first log in and then open the leaderboard, while the run
				// stays over.
				press(400, 480 - 186);
				press(400, 480 - 186);
				assertEquals(Arrays.asList("loginGPGS", "getLeaderboardGPGS"), services.calls);
				assertEquals(2, ingame.state);
			}
		});
	}

	@Test
	public void overTheTopRightCornerReturnsToTheMenu() throws Exception {
		inRun(new Runnable() {
			public void run() {
				endRun(10, 0.5);
				press(760, 40);
				assertSame(game.menu, game.getScreen());
			}
		});
	}

	@Test
	public void pauseHoldsTheRunAsGamePausedUntilATouch() throws Exception {
		inRun(new Runnable() {
			public void run() {
				passWall(6);
				// Pausing and resuming through the game must leave the run paused and unmoved over
				// four steps. Only a touch lifts the pause, after which one step moves the scroll
				// again.
				game.pause();
				int walls = InGame.distance;
				double offset = InGame.scrollOffset;
				steps(3);
				game.resume();
				steps(1);
				assertTrue("GAME PAUSED holds", InGame.paused);
				assertEquals(walls, InGame.distance);
				assertEquals(offset, InGame.scrollOffset, 0);
				press(400, 240);
				assertFalse(InGame.paused);
				steps(1);
				assertTrue(InGame.scrollOffset != offset);
			}
		});
	}

	@Test
	public void backAndEscapeReturnToTheMenu() throws Exception {
		inRun(new Runnable() {
			public void run() {
				ingame.keyDown(Keys.BACK);
				assertSame(game.menu, game.getScreen());
				ingame.state = 4;
				game.setScreen(ingame);
				ingame.keyDown(Keys.ESCAPE);
				assertSame(game.menu, game.getScreen());
			}
		});
	}

	@Test
	public void runOverAt150OrMoreUnlocksYoloswagFadesToHellThenStartsThe3dRun() throws Exception {
		inRun(new Runnable() {
			public void run() {
				// 600 walls give 4200, past the 150 limit, so no restart is offered and the only
				// unlock is YOLOSWAG.
				assertEquals(4200, endRun(600, 0));
				assertFalse(ingame.canRestart);
				assertTrue(services.calls.contains("unlock " + YoloFish.ACHIEVEMENT_YOLOSWAG));
				assertFalse(services.calls.contains("unlock " + YoloFish.ACHIEVEMENT_YOLO));
				ingame.deathTime -= 701; // the fade starts 700 ms after the death
				int fade = 0;
				// Counts fixed steps until the screen switches: 290 steps of 1/60 s are about 4.8
				// s, with 1000 as the give-up limit.
				while (fade < 1000 && game.getScreen() == ingame) {
					ingame.render(STEP);
					fade++;
				}
				assertSame(game.ingame3D, game.getScreen());
				assertTrue("the fade lasts about 5 s, ran " + fade + " frames", fade >= 290);
				// The 3D run is entered in state 4, and the real frames after the step move it to
				// 1.
				assertEquals(4, InGame3D.state);
			}
		});
		frames(2);
		assertEquals(1, (int) onRender(new Callable<Integer>() {
			public Integer call() {
				return InGame3D.state;
			}
		}));
	}

	@Test
	public void livesGoAtMostOneASecondAndTheThirdEndsTheRun() throws Exception {
		inRun(new Runnable() {
			public void run() {
				// deathTime is 0 from the setup, so this first die counts and takes the run from 3
				// lives to 2.
				ingame.die();
				// 950 ms after the last death is too soon, so this die is ignored. Past 1000 ms
				// each die takes a life, and the one that reaches 0 lives sets state 2.
				ingame.deathTime = System.currentTimeMillis() - 950;
				ingame.die();
				assertEquals(2, ingame.lives);
				ingame.deathTime = System.currentTimeMillis() - 1001;
				ingame.die();
				assertEquals(1, ingame.lives);
				assertEquals(1, ingame.state);
				ingame.deathTime = System.currentTimeMillis() - 1001;
				ingame.die();
				assertEquals(0, ingame.lives);
				assertEquals(2, ingame.state);
			}
		});
	}

	@Test
	public void scoreIsSevenAWallPlusTheFractionAndRestartsStopAt150() throws Exception {
		inRun(new Runnable() {
			public void run() {
				// 21 walls give 147. 0.4 adds (int) 2.8 = 2 for 149, and 0.43 adds (int) 3.01 = 3
				// for 150, the first score with no restart.
				assertEquals(149, endRun(21, 0.4));
				assertTrue(ingame.canRestart);
				assertEquals(150, endRun(21, 0.43));
				assertFalse(ingame.canRestart);
			}
		});
	}

	@Test
	public void achievementsNeedMoreThan4000AndMoreThan6900() throws Exception {
		inRun(new Runnable() {
			public void run() {
				// 571 walls give 3997. 0.43 adds 3 for 4000, which records no call at all, and
				// 0.58 adds (int) 4.06 = 4 for 4001, the first YOLOSWAG score. Each fraction sits
				// just above a whole seventh, so the cast cannot lose a point.
				assertEquals(4000, endRun(571, 0.43));
				assertEquals(Arrays.asList(), services.calls);
				assertEquals(4001, endRun(571, 0.58));
				assertEquals(Arrays.asList("unlock " + YoloFish.ACHIEVEMENT_YOLOSWAG), services.calls);
				services.calls.clear();
				// 985 walls give 6895. 0.72 adds (int) 5.04 = 5 for 6900, and 0.86 adds (int) 6.02
				// = 6 for 6901, the first LEGENDARY score.
				assertEquals(6900, endRun(985, 0.72));
				assertFalse(services.calls.contains("unlock " + YoloFish.ACHIEVEMENT_LEGENDARY));
				services.calls.clear();
				assertEquals(6901, endRun(985, 0.86));
				assertTrue(services.calls.contains("unlock " + YoloFish.ACHIEVEMENT_LEGENDARY));
			}
		});
	}
}
