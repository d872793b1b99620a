/*
 * Drives the 3D run of the live game, with every step posted to the render thread through
 * GameTestBase. The first test enters the run the way the menu does and lets real frames play it
 * to game over. It then checks the score, the saved best score, the recorded submission and the
 * tap back to the menu. The other tests start a run with startRun without making it the shown
 * screen. They set sharks, pickups or the draw batch by hand and call update or draw, so each rule
 * is checked within one render step.
 */
package net.brironix.yolofish;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.brironix.yolofish.models.Shark;
import net.brironix.yolofish.models.Ship;
import net.brironix.yolofish.models.tracks.Track;

import org.junit.Before;
import org.junit.Test;

/**
 * The 3D run on the running game: the whole run through the screen, then its rules through a run
 * started off screen and stepped by hand.
 */
public class InGame3DTest extends GameTestBase {
	RecordingResolver services;
	InGame3D screen;

	/**
	 * Before each test, a fresh RecordingResolver takes the game's service calls and the best
	 * score goes back to 0, so the score assertions see only this test's run.
	 */
	@Before
	public void resetScores() throws Exception {
		services = new RecordingResolver();
		YoloFish.actionResolver = services;
		screen = game.ingame3D;
		run(new Runnable() {
			public void run() {
				game.setScreen(game.menu);
				Settings.addScore(0);
				Settings.bestScore = 0;
			}
		});
	}

	/** Starts a run without showing it, so only the test steps it. */
	void startOffScreen() throws Exception {
		run(new Runnable() {
			public void run() {
				screen.startRun();
				// vzb, which the boost test reads as the ship's speed, starts at 0 for every
				// hand-stepped run.
				InGame3D.player.vzb = 0;
			}
		});
	}

	/** A leaping shark placed on the ship, at the top of its arc. */
	static Shark sharkOn(Ship ship) {
		Shark shark = InGame3D.sharks[0];
		// The array is cut down to this one shark, so no other shark takes part in the update.
		// Each call also resets gentil and dead, which is why a caller afterwards changes only the
		// one flag it is testing.
		InGame3D.sharks = new Shark[] { shark };
		shark.gentil = false;
		shark.dead = false;
		shark.angle = 180;
		shark.posInPath = (float) Math.PI / 2;
		shark.posX = ship.x;
		shark.posZ = ship.z - 1;
		ship.mTz = (float) Math.PI / 2 - 1;
		return shark;
	}

	@Test
	public void runFromTheHellSwitchScoresSteersEndsInTheWaterAndReturnsToTheMenu() throws Exception {
		run(new Runnable() {
			public void run() {
				// The run is entered in state 4; the assertion below finds it at 1 once real
				// frames have run.
				InGame3D.state = 4;
				MainMenuScreen.game.setScreen(YoloFish.instance.ingame3D);
			}
		});
		run(new Runnable() {
			public void run() {
				InGame3D.sharks = new Shark[0]; // no random shark ends this run before the water does
			}
		});
		// Real frames move the ship; the loop waits until it reaches z 6 and gives up after 600
		// frames.
		for (int i = 0; i < 600 && InGame3D.player.z < 6; i++)
			frames(1);
		int[] zAndScore = onRender(new Callable<int[]>() {
			public int[] call() {
				return new int[] { InGame3D.player.z, InGame3D.scoreInfini };
			}
		});
		assertEquals(1, InGame3D.state);
		// The score is 9 for each z past the first: at z 6 it must be 9 * 5 = 45.
		assertEquals(9 * (zAndScore[0] - 1), zAndScore[1]);

		run(new Runnable() {
			public void run() {
				screen.keyDown(Keys.RIGHT);
			}
		});
		// Read on the render thread, between frames, so the end of the run has been handled whole.
		Callable<Boolean> over = new Callable<Boolean>() {
			public Boolean call() {
				return InGame3D.gameOver;
			}
		};
		// Each onRender waits for one posted step, so this checks about once a frame, at most 1200
		// times, until the run ends.
		for (int i = 0; i < 1200 && !onRender(over); i++)
			;
		assertTrue(InGame3D.gameOver);
		assertTrue(InGame3D.player.x > 1);
		assertTrue(InGame3D.scoreInfini > 0);
		assertEquals(InGame3D.scoreInfini, Settings.bestScore);
		// This reads the preferences file, so the best score must have reached the disk, not only
		// Settings.
		assertEquals(InGame3D.scoreInfini, savedPreferences().getInteger("bestScore", 0));
		assertTrue(services.calls.contains("submitScoreGPGS " + InGame3D.scoreInfini));

		tap(screen, 400, 240);
		assertSame(game.menu, game.getScreen());
	}

	@Test
	public void onlyALiveFierceSharkEndsTheRun() throws Exception {
		startOffScreen();
		boolean[] over = onRender(new Callable<boolean[]>() {
			public boolean[] call() {
				Shark shark = sharkOn(InGame3D.player);
				shark.gentil = true;
				// Each update uses a 0.001 delta, so the shark barely leaves the ship. The cases
				// run in the order gentle, dead, then fierce and alive, and only the last may set
				// gameOver.
				screen.update(0.001f);
				boolean gentle = InGame3D.gameOver;
				sharkOn(InGame3D.player).dead = true;
				screen.update(0.001f);
				boolean dead = InGame3D.gameOver;
				sharkOn(InGame3D.player);
				screen.update(0.001f);
				return new boolean[] { gentle, dead, InGame3D.gameOver };
			}
		});
		assertFalse(over[0]);
		assertFalse(over[1]);
		assertTrue(over[2]);
	}

	@Test
	public void boostPickupLaunchedLiftsSpeedAboveTheTopSpeed() throws Exception {
		startOffScreen();
		float speed = onRender(new Callable<Float>() {
			public Float call() {
				// nowOnZ puts the first boost pickup at the ship's z, so one update hands the ship
				// the BOOST weapon, and SPACE then fires it.
				Track.boost[0].nowOnZ(InGame3D.player.z);
				screen.update(0.001f);
				assertEquals(Ship.BOOST, InGame3D.player.hasWeapon);
				screen.keyDown(Keys.SPACE);
				return InGame3D.player.vzb;
			}
		});
		assertTrue(speed > InGame3D.player.params[Ship.VMAX]);
		// effacc must be exactly 1 after the launch, with a tolerance of 0.
		assertEquals(1, InGame3D.effacc, 0);
	}

	@Test
	public void launchedMissileKillsTheShark() throws Exception {
		startOffScreen();
		Shark shark = onRender(new Callable<Shark>() {
			public Shark call() {
				Track.miss.nowOnZ(InGame3D.player.z);
				screen.update(0.001f);
				assertEquals(Ship.MISSILE1, InGame3D.player.hasWeapon);
				Shark shark = sharkOn(InGame3D.player);
				// A touch with pointer 1 launches the missile. The next update must kill the shark
				// without the shark ending the run.
				screen.touchDown(100, 100, 1, 0);
				screen.update(0.001f);
				return shark;
			}
		});
		assertTrue(InGame3D.player.missileLaunched);
		assertTrue(shark.dead);
		assertFalse(InGame3D.gameOver);
	}

	@Test
	public void theTrailBehindAMovingShipFadesCopyByCopy() throws Exception {
		startOffScreen();
		final List<Float> opacities = new ArrayList<Float>();
		run(new Runnable() {
			public void run() {
				final ModelInstance trail = InGame3D.player.flash.modelInstance;
				final BlendingAttribute blending = (BlendingAttribute) trail.materials.get(0).get(BlendingAttribute.Type);
				ModelBatch batch = InGame3D.modelBatch;
				// The wrapper reads the shared blending attribute each time the trail instance is
				// rendered, giving one opacity per drawn copy, then renders the copy as usual.
				InGame3D.modelBatch = new ModelBatch() {
					public void render(RenderableProvider copy) {
						if (copy == trail)
							opacities.add(blending.opacity);
						super.render(copy);
					}
				};
				// A non-zero vzb makes the ship a moving one, so draw lays a trail. Afterwards the
				// spare batch is disposed and the game's batch put back, so later tests render
				// with it.
				InGame3D.player.vzb = 3;
				InGame3D.modelBatch.begin(InGame3D.cam);
				InGame3D.player.draw();
				InGame3D.modelBatch.end();
				InGame3D.modelBatch.dispose();
				InGame3D.modelBatch = batch;
			}
		});
		assertTrue(opacities.size() > 10);
		assertEquals(1, opacities.get(0), 0);
		assertTrue("the last copy is faint", opacities.get(opacities.size() - 1) < 0.2f);
	}

	@Test
	public void aNewRunReleasesTheTrackOfTheLastRun() throws Exception {
		Callable<Integer> meshes = new Callable<Integer>() {
			public Integer call() {
				// Keeps only the digits of the managed-mesh status text and reads them as one
				// count.
				return Integer.parseInt(Mesh.getManagedStatus().replaceAll("\\D", ""));
			}
		};
		startOffScreen();
		int first = onRender(meshes);
		startOffScreen();
		int grown = onRender(meshes) - first;
		// Growth below Track.precalculated.length shows that the second run did not stack its
		// track meshes on top of the ones from the first run.
		assertTrue("the meshes grew by " + grown, grown < Track.precalculated.length);
	}
}
