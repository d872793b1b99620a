/*
 * Moves a shark along an arc relative to the player's track position. initPos picks a fresh start
 * point ahead of the player, doPhysics advances the arc parameter each frame and restarts when it
 * ends, and draw renders the computed position. All sharks share one static model, so staticInit
 * must run before any draw.
 */
package net.brironix.yolofish.models;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.models.tracks.SectionType;

public class Shark extends ObjectOnTrack {
	public static ModelInstance requin;

	public float posInPath = 5;
	public float posX = 0;
	public int posZ = 0;

	public float angleRoll = 0;

	public boolean dead = false;
	public boolean gentil = false;

	public Shark() {
		sizeX = 0.5f;
		sizeY = 0.5f;
		sizeZ = 0.5f;

		initPos();
	}

	public void initPos() {
		// Once the player's z passes 400, the shark becomes the gentil kind: larger, turned 180
		// degrees, spawned just ahead and pushed along by the player's vzb.
		gentil = InGame3D.player.z > 400;
		if (gentil) {
			sizeX = 0.6f;
			sizeY = 0.5f;
			sizeZ = 1f;
		}
		posInPath = 0;
		centerR.z = 0;

		if (gentil) {
			posInPath = .3f;

			angle = 180;

			posX = Math.max(-11, Math.min((InGame3D.player.x * 0.7f), 11));
			posX -= (float) (Math.random() * 10 - 5);

			nowOnZ((int) (InGame3D.player.z + 3 + (int) (Math.random() * 3.0) + 2 * InGame3D.player.vzb));

		} else {
			angle = (float) (Math.random() * 180) - 90;

			posX = -(angle) / 12f;
			posX += (float) (Math.random() * 6 - 3);

			nowOnZ(InGame3D.player.z + 6 + (int) (Math.random() * 14 - angle * Math.signum(angle) * 0.03f));
		}

		angleRoll = (float) (Math.random() * 12 - 6);

		posZ = z;
		dead = false;

		// A posInPath of PI ends the arc, so the next doPhysics call with positive delta re-runs
		// initPos, whether another shark shares this row or either checked cell has a non-negative
		// mur entry.
		if (segment != null && segment.type != null) {
			for (Shark shark : InGame3D.sharks) {
				if (shark == null || shark == this) {
					continue;
				}

				if (shark.z == z) {
					posInPath = (float) Math.PI;
				}
			}

			// Maps posX to cells 0 to 15: posX 2 gives xM 9, checking cells 9 and 8.
			float xM = (posX) * 0.5f + 8;
			float emprise = 0.4f;
			int caselol1 = (int) (xM + emprise);
			int caselol2 = (int) (xM - emprise);
			SectionType piste = segment.type;
			if (Math.max(piste.mur[Math.max(0, Math.min(caselol1, 15))], piste.mur[Math.max(0, Math.min(caselol2, 15))]) >= 0) {
				posInPath = (float) Math.PI;
			}
		}
	}

	public static void staticInit(ModelInstance model) {
		Shark.requin = model;
	}

	public void doPhysics(float delta) {
		posInPath += delta * 0.15;

		if (posInPath > Math.PI || (gentil && posInPath > 2.6f)) {
			initPos();
		}

		if (!gentil) {
			nowOnZ(posZ);
			centerR.z = (float) (-posInPath * Math.cos(Math.toRadians(angle)));
		} else {
			centerR.z += ((0.07f * InGame3D.player.vzb + 0.04f) * delta);
		}

		// Keeps centerR.z within 0 to 1 by shifting row z; -1.3 moves back two rows, leaving 0.7.
		while (centerR.z < 0) {
			nowOnZ(z - 1);
			centerR.z += 1;
		}
		while (centerR.z > 1) {
			nowOnZ(z + 1);
			centerR.z -= 1;
		}

		centerR.x = posX + (float) (posInPath * Math.sin(Math.toRadians(angle))) * 2;
		// For the other kind, y is 2.5 at posInPath 0 and PI, dropping to -1 at PI/2.
		centerR.y = 2.5f - (3.5f - (!gentil ? 0 : 1)) * (float) Math.sin(posInPath) - (gentil ? 0.5f : 0);

		calcAbsXYZ();
	}

	@Override
	public void draw() {
		if (dead) {
			return;
		}

		// Reset to identity on each draw because every shark reuses this one instance.
		requin.transform.idt();
		requin.transform.translate(centerA.x, centerA.y, centerA.z);
		requin.transform.rotate(Vector3.Y, 180 - angleX);
		requin.transform.rotate(Vector3.Y, -angle);
		requin.transform.rotate(Vector3.Z, 180 - angleY * 1 + angleRoll * posInPath);
		requin.transform.rotate(Vector3.X, -24 + posInPath * 18);
		requin.transform.rotate(1f, 0, 0, -90);
		requin.transform.scale(0.015f, 0.015f, 0.015f);

		InGame3D.modelBatch.render(requin, InGame3D.environment);
	}
}
