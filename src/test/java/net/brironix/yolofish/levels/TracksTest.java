/*
 * Builds each of the nine tracks on the render thread and checks every segment from 0 to
 * tailleCircuit. Each segment must have a type and a model, a sequence from Sequence.sequences,
 * and a type taken from that sequence. A second test compares map track 8 against carte.bmp pixel
 * by pixel. After each test, track 8 is rebuilt so the next test starts from it.
 */
package net.brironix.yolofish.levels;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.Arrays;
import java.util.concurrent.Callable;

import net.brironix.yolofish.GameTestBase;
import net.brironix.yolofish.models.tracks.Segment;
import net.brironix.yolofish.models.tracks.Sequence;
import net.brironix.yolofish.models.tracks.Track;

import org.junit.After;
import org.junit.Test;

/**
 * Track.init builds every segment of each track from its level's sequences, and the map level's
 * sections follow carte.bmp. Track.staticInit already ran when the game started.
 */
public class TracksTest extends GameTestBase {

	/** Builds track t on the render thread (a GL context is needed), wiping the old segments first. */
	static void build(final int t) throws Exception {
		run(new Runnable() {
			public void run() {
				// Types and models are cleared first, so the non-null checks prove that this init
				// set them rather than an earlier build.
				for (int z = 0; z <= Track.tailleCircuit; z++)
					Track.getSegments(z).type = null;
				for (int z = 0; z <= Track.tailleCircuit; z++)
					Track.getSegments(z).modelInstance = null;
				Tracks.currentTrack = t;
				Track.init(Tracks.trackEnv[t]);
			}
		});
	}

	@After
	public void backToTheMapTrack() throws Exception {
		run(new Runnable() {
			public void run() {
				// Puts back track 8 with init(5), because build leaves whatever track it last
				// built in place.
				Tracks.currentTrack = 8;
				Track.init(5);
			}
		});
	}

	@Test
	public void everyTrackBuildsEverySegmentFromItsLevelsSequences() throws Exception {
		assertEquals(9, Tracks.nbTracks);
		assertEquals(9, Tracks.trackEnv.length);
		for (int t = 0; t < Tracks.nbTracks; t++) {
			build(t);
			for (int z = 0; z <= Track.tailleCircuit; z++) {
				String at = "track " + t + " segment " + z;
				Segment s = Track.getSegments(z);
				assertNotNull(at + ": no type", s.type);
				assertNotNull(at + ": no model", s.modelInstance);
				assertTrue(at + ": sequence not of level " + Tracks.trackEnv[t],
						Arrays.asList(Sequence.sequences).contains(s.sequence));
				assertTrue(at + ": type not in its sequence", Arrays.asList(s.sequence.types).contains(s.type));
			}
		}
	}

	@Test
	public void blackMapPixelsAreBlocksAndTheRestWaterLanes() throws Exception {
		build(8);
		// Track.init builds segmentStandard first (z = -1), which takes types[0] = map row 0, so
		// segment z shows row z + 1.
		String fault = onRender(new Callable<String>() {
			public String call() {
				Pixmap map = new Pixmap(Gdx.files.internal("data/levels/carte.bmp"));
				Color c = new Color();
				int blocks = 0, water = 0;
				try {
					for (int row = 0; row < 500; row++) {
						// Row 0 is checked against segmentStandard, and row r against segment r −
						// 1.
						Segment s = row == 0 ? Track.segmentStandard : Track.getSegments(row - 1);
						for (int lane = 0; lane < LevelJumpyBall.NBC; lane++) {
							Color.rgba8888ToColor(c, map.getPixel(lane, row));
							// Only fully opaque, pure black counts as black.
							boolean black = c.r == 0 && c.g == 0 && c.b == 0 && c.a == 1;
							float mur = s.type.mur[lane];
							// A black pixel needs mur of at least 0, and any other pixel needs
							// exactly −10. A black pixel with mur −10 therefore fails.
							if (black ? mur < 0 : mur != -10)
								return "row " + row + " lane " + lane + (black ? " black" : " not black") + " has mur " + mur;
							if (black)
								blocks++;
							else
								water++;
						}
					}
				} finally {
					// The pixmap is freed in finally, since a mismatch returns early.
					map.dispose();
				}
				// Null means pass. The map must also contain at least one block and one water
				// lane.
				return blocks > 0 && water > 0 ? null : "map has " + blocks + " blocks and " + water + " water lanes";
			}
		});
		if (fault != null)
			fail(fault);
	}
}
