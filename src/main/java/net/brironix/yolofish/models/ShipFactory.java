/*
 * Loads the flash, explosion and particle textures into static fields, builds the explosion and
 * particle quads that every Ship shares through Ship's static fields, and creates Ship objects by
 * index mid. Each mid pulls its shadow texture, base Y angle and default params from the Constants
 * tables. loadShips has to run before makeShip or reMakeShip, because both read the flashs and
 * ships arrays it sets up. changeExplosion1, changeExplosion2 and changeParticules are called
 * repeatedly; each one advances its own static counter and swaps the texture on a shared quad.
 */
package net.brironix.yolofish.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

import net.brironix.yolofish.Assets;
import net.brironix.yolofish.Constants;
import net.brironix.yolofish.tools.graphics.TextureUtil;

public class ShipFactory {
	public static final int NB_SHIPS = 1;
	public static Model3D[] ships;
	public static Texture texFlash;
	public static Texture texFlashRed;
	private static String[][] texturess = Constants.texturess;
	private static float[] baseYAngle = Constants.baseYAngle;
	public static float[][] defaultParams = Constants.defaultParams;
	public static Texture textParts1 = null;
	public static Texture textParts2 = null;
	public static Texture textParts3 = null;
	/**
	 * Ten explosion frames in all. Slots 4 to 7 reuse earlier textures, so the sequence plays
	 * files 1, 2, 3, 4, 3, 2, 3, 4, 5, 6.
	 */
	public static Texture[] textExplosion = new Texture[10];

	public static boolean alreadyInitialized = false;
	public static boolean doneOnce = false;
	private static Flash[] flashs;
	/**
	 * Particle animation counter; the modulo in changeParticules keeps it in 0..2.
	 */
	private static int parts = 0;

	/**
	 * Index of the next explosion frame to show; each explosion has its own counter.
	 */
	public static int explosion1Part = 0;
	public static int explosion2Part = 0;
	public static int missilePart = 0;

	// This function loads the ships and the textures
	public static void loadShips() {
		// Loads the flash texture
		texFlash = TextureUtil.loadTexture("eau2.png");

		textExplosion[0] = TextureUtil.loadTexture("explosion1.png");
		textExplosion[1] = TextureUtil.loadTexture("explosion2.png");
		textExplosion[2] = TextureUtil.loadTexture("explosion3.png");
		textExplosion[3] = TextureUtil.loadTexture("explosion4.png");
		textExplosion[4] = textExplosion[2];
		textExplosion[5] = textExplosion[1];
		textExplosion[6] = textExplosion[2];
		textExplosion[7] = textExplosion[3];
		textExplosion[8] = TextureUtil.loadTexture("explosion5.png");
		textExplosion[9] = TextureUtil.loadTexture("explosion6.png");

		// Loads the three particle textures that changeParticules rotates
		textParts1 = TextureUtil.loadTexture("particules1.png");
		textParts2 = TextureUtil.loadTexture("particules2.png");
		textParts3 = TextureUtil.loadTexture("particules3.png");

		// Creates the ship's particules
		Ship.leftParticules = new Rect3D(-16f, 2f, -16f, 16f, 32f, textParts1);
		Ship.rightParticules = new Rect3D(16f, 2f, -16f, 16f, 32f, textParts1);

		// Creates the ship's explosions
		Ship.explosion1 = new Rect3D(0f, -5f, -11f, 90f, 90f, textExplosion[0],
				true);
		Ship.explosion2 = new Rect3D(0f, -5f, -11f, 140f, 140f,
				textExplosion[0], true);

		// Every call reloads the textures and recreates the particles, explosions and flashes.
		// Flash stuff
		flashs = new Flash[3];
		flashs[0] = new Flash(0f, -3f, -5f, texFlash);
		flashs[1] = new Flash(0f, -3f, -2f, texFlash, true);

		// The ships array is allocated on the first call only, so later reloads keep the same
		// array and whatever it holds.
		if (!alreadyInitialized) {
			if (!doneOnce) {
				ships = new Model3D[3];
			}
			doneOnce = true;
			alreadyInitialized = true;
		}
	}

	/**
	 * Shows the current frame, then moves the counter on modulo 10. It returns false on the call
	 * that shows frame 9, because the counter wraps to 0, and the caller can use that to end the
	 * explosion. For example, explosion1Part 9 shows textExplosion[9], becomes 0 and returns
	 * false; the next call starts again at frame 0.
	 */
	public static boolean changeExplosion1() {
		Ship.explosion1.setTexture(textExplosion[explosion1Part]);
		explosion1Part += 1;
		explosion1Part %= 10;
		return explosion1Part != 0;
	}

	/**
	 * Same cycle as changeExplosion1, with an independent counter for the larger explosion quad.
	 */
	public static boolean changeExplosion2() {
		Ship.explosion2.setTexture(textExplosion[explosion2Part]);
		explosion2Part += 1;
		explosion2Part %= 10;
		return explosion2Part != 0;
	}

	public static void changeMissile() {
	}

	/**
	 * Change les particules
	 */
	public static void changeParticules() {

		changeMissile();

		// After the modulo, parts is 0, 1 or 2, which picks the left/right texture pair. Starting
		// from 0, successive calls give (2,1), (3,2), (1,3) and then repeat, so the two sides
		// never show the same texture at once.
		parts += 1;
		parts %= 3;
		if (parts == 0) {
			Ship.leftParticules.setTexture(textParts1);
			Ship.rightParticules.setTexture(textParts3);
		} else if (parts == 1) {
			Ship.leftParticules.setTexture(textParts2);
			Ship.rightParticules.setTexture(textParts1);
		} else if (parts == 2) {
			Ship.leftParticules.setTexture(textParts3);
			Ship.rightParticules.setTexture(textParts2);
		} else if (parts == 3) {
			Ship.leftParticules.setTexture(textParts1);
			Ship.rightParticules.setTexture(textParts1);
		} else if (parts == 4) {
			Ship.leftParticules.setTexture(textParts3);
			Ship.rightParticules.setTexture(textParts3);
		} else if (parts == 5) {
			Ship.leftParticules.setTexture(textParts2);
			Ship.rightParticules.setTexture(textParts2);
		} else if (parts == 6) {
			Ship.leftParticules.setTexture(textParts3);
			Ship.rightParticules.setTexture(textParts1);
		} else if (parts == 7) {
			Ship.leftParticules.setTexture(textParts1);
			Ship.rightParticules.setTexture(textParts2);
		} else if (parts == 8) {
			Ship.leftParticules.setTexture(textParts2);
			Ship.rightParticules.setTexture(textParts1);
		}

	}

	/**
	 * Remet le modèle, le flash et l'ombre du navire
	 * 
	 * @param shipp
	 *            le navire
	 */
	public static void reMakeShip(Ship shipp) {
		// Reassigns the shared model and flash for the ship's mid and loads the shadow texture
		// again from texturess[mid][0] on each call. mid must be a valid index into ships, flashs
		// and texturess.
		shipp.model3d = ShipFactory.ships[shipp.mid];
		shipp.setFlash(ShipFactory.flashs[shipp.mid]);
		shipp.texOmbre = TextureUtil
				.loadTexture(ShipFactory.texturess[shipp.mid][0]);
	}

	/**
	 * Crée le navire mid
	 * 
	 * @param mid
	 *            id du navire
	 * @return le navire
	 */
	public static Ship makeShip(int mid) {
		// mid must index texturess, baseYAngle and defaultParams, and defaultParams[mid] needs at
		// least sh.params.length entries, or the copy loop throws.
		Ship sh = new Ship(texturess[mid][0], baseYAngle[mid]);
		sh.mid = mid;
		sh.model3d = ShipFactory.ships[sh.mid];
		sh.setFlash(ShipFactory.flashs[sh.mid]);
		sh.sizeX = 0.4f;
		sh.sizeY = 0.25f;
		sh.sizeZ = 0.4f;

		for (int i = 0; i < sh.params.length; i++) {
			sh.params[i] = defaultParams[mid][i];
		}

		// mids 1 and 2 are placed at z -1 and flagged as non-ships: 1 becomes a missile, and 2 a
		// mine with a unit-sized box instead of the ship's 0.4 x 0.25 x 0.4.
		if (((1 == mid)) || (2 == mid)) {
			sh.setZ(-1);
			sh.isShip = false;
			if (1 == mid) {
				sh.type = Ship.MISSILE1;
			}
			if (2 == mid) {
				sh.type = Ship.MINES;
				sh.sizeX = 1f;
				sh.sizeY = 1f;
				sh.sizeZ = 1f;
			}

		}

		// Every mid from 1 up, mines included, uses the missile model; only mid 0 gets ship5.
		if (mid >= 1) {
			sh.modelInstance = new ModelInstance(Assets.missile);

		} else {
			sh.modelInstance = new ModelInstance(Assets.ship5);

		}

		return sh;
	}
}
