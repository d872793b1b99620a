/*
 * Builds the shared track-segment pool for a level number. loadLevel sends each level to one
 * builder, and each builder replaces the static SegmentGroup.pool with a new array. It fills each
 * group's parts with shapes from one shape class, attaches the textures loaded for that level, and
 * links groups through their children lists. Level 5 differs: it reads a bitmap and turns each row
 * into a text mesh through SpriteFactory, whose cache must be reset first. Numbers outside 0 to 7
 * leave the pool as it was.
 */
package shapes;

import app.skier.Mesh;
import app.skier.SegmentGroup;
import app.skier.SkierLevels;
import assets.TextureLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import game.GameConfig;

public class LevelBuilder {

	/**
	 * Two groups. pool[0]'s children end up as itself then pool[1]. pool[1]'s children hold
	 * pool[0] twice, added here and at the end.
	 */
	private static void buildLevel2(int level) {
		ObjectShapes.noop();
		Texture tex_thing = TextureLoader.load("piste2.png");
		// A new array on every call, so groups from the previous level are no longer reachable
		// through the pool.
		SegmentGroup.pool = new SegmentGroup[2];
		SegmentGroup.pool[0] = new SegmentGroup(15, ObjectShapes.bodyShape, 1, 3);
		SegmentGroup.pool[0].state = 1;
		SegmentGroup.pool[0].parts[0] = ObjectShapes.cabinShape;
		// pool[0] lists itself as a child; pool[1] is appended to the same list at the end of the
		// method.
		SegmentGroup.pool[0].children.add(SegmentGroup.pool[0]);
		SegmentGroup.pool[0].applyTexture(tex_thing);
		SegmentGroup.pool[1] = new SegmentGroup(5, ObjectShapes.wingShape, 5, 15);
		SegmentGroup.pool[1].state = 0;
		SegmentGroup.pool[1].parts[0] = ObjectShapes.tailShape;
		SegmentGroup.pool[1].parts[1] = ObjectShapes.tailShape;
		// pool[0] is added to this list again below, so it appears twice.
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[0]);
		SegmentGroup.pool[1].applyTexture(tex_thing);
		SegmentGroup.pool[0].applyTexture(tex_thing);
		SegmentGroup.pool[1].applyTexture(tex_thing);
		SegmentGroup.pool[0].children.add(SegmentGroup.pool[1]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[0]);
	}

	/**
	 * Any level other than 4 takes the else branch; loadLevel calls this only with 4 or 7.
	 */
	private static void buildLevel4Or7(int level) {
		Texture tex_thing = null;
		if(level == 4){
			tex_thing = TextureLoader.load("piste4.png");
			ShapeLibrary.blackColor = ShapeLibrary.outlineColor;
			ShapeLibrary.bodyColor = ShapeLibrary.skinColor;
		}else{
			tex_thing = TextureLoader.load("piste7.png");
			ShapeLibrary.blackColor = ShapeLibrary.highlightColor;
			ShapeLibrary.bodyColor = ShapeLibrary.whiteColor;
		}
		// This call comes after both colour fields are chosen and before any texture is attached.
		// Keep that order.
		ShapeLibrary.noop();
		// Twelve shapes share one texture, and every one of them is placed in a group below.
		ShapeLibrary.bodyFront.setTexture(tex_thing);
		ShapeLibrary.bodyFull.setTexture(tex_thing);
		ShapeLibrary.wings.setTexture(tex_thing);
		ShapeLibrary.faceLeft.setTexture(tex_thing);
		ShapeLibrary.faceRight.setTexture(tex_thing);
		ShapeLibrary.headOutline.setTexture(tex_thing);
		ShapeLibrary.legBack.setTexture(tex_thing);
		ShapeLibrary.legFront.setTexture(tex_thing);
		ShapeLibrary.hornLeft.setTexture(tex_thing);
		ShapeLibrary.tailBase.setTexture(tex_thing);
		ShapeLibrary.snout.setTexture(tex_thing);
		ShapeLibrary.ears.setTexture(tex_thing);

		// pool[0] to pool[2] link to one another. pool[3] and pool[4] get no children and appear
		// in no children list here.
		SegmentGroup.pool = new SegmentGroup[5];
		SegmentGroup.pool[0] = new SegmentGroup(6, ShapeLibrary.bodyFront, 10, 40);
		SegmentGroup.pool[0].parts[1] = ShapeLibrary.bodyFull;
		SegmentGroup.pool[0].parts[4] = ShapeLibrary.wings;
		SegmentGroup.pool[1] = new SegmentGroup(12, ShapeLibrary.faceLeft, 4, 16);
		SegmentGroup.pool[1].state = 1;
		SegmentGroup.pool[1].parts[0] = ShapeLibrary.headOutline;
		SegmentGroup.pool[2] = new SegmentGroup(5, ShapeLibrary.legBack, 10, 40);
		SegmentGroup.pool[2].parts[2] = ShapeLibrary.legFront;
		SegmentGroup.pool[2].parts[3] = ShapeLibrary.legFront;
		// Same link layout as buildLevel0Or1: 0 leads to 1; 1 leads to 2 twice, then to 0; 2 leads
		// to 0 and 1.
		SegmentGroup.pool[0].children.add(SegmentGroup.pool[1]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[2]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[2]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[0]);
		SegmentGroup.pool[2].children.add(SegmentGroup.pool[0]);
		SegmentGroup.pool[2].children.add(SegmentGroup.pool[1]);
		SegmentGroup.pool[3] = new SegmentGroup(7, ShapeLibrary.hornLeft, 10, 40);
		SegmentGroup.pool[3].parts[0] = ShapeLibrary.tailBase;
		SegmentGroup.pool[4] = new SegmentGroup(7, ShapeLibrary.snout, 10, 40);
		SegmentGroup.pool[4].parts[0] = ShapeLibrary.ears;
	}

	/**
	 * Resets the SpriteFactory cache before any buildTextSprite call, since the cache is null
	 * until then. The cache is keyed by full text, so equal rows share one mesh within this build.
	 */
	private static void buildMapLevel(int level) {
		SpriteFactory.reset();
		Texture piste = TextureLoader.load("piste5.png", false);
		SegmentGroup.pool = new SegmentGroup[1];
		// Sixteen spaces give the base mesh with no columns and every laneHeights slot at -10.
		SegmentGroup.pool[0] = new SegmentGroup(SkierLevels.segmentCount, SpriteFactory.buildTextSprite("                ", piste, false), 1, 1);
		// Only the top-left 16 by 500 pixels are read, one row per part.
		Pixmap bit = new Pixmap(Gdx.files.internal("data/levels/carte.bmp"));
		// each row of the map becomes one part: pixels of value 0xFF get a random 0 or 1, the rest stay empty
		for(int i=0;i<500;i++) {
			String str = "";
			for(int j=0;j<16;j++) {
				// getPixel returns an RGBA8888 int, and only an exact match with 0xFF gets a
				// digit.
				if(bit.getPixel(j, i) != 0xFF) {
					str += " ";
				}else{
					// Roughly 30% of marked cells become '0', which buildTextSprite turns into a
					// column of height 0; the rest become '1', height 0.25.
					if(Math.random() < 0.3) {
						str += "" + 0;
					}else{
						str += "" + 1;
					}
				}
			}
			// Each row string is exactly 16 characters, the count buildTextSprite reads. A row
			// with no marked pixel is sixteen spaces, the same key as the base mesh above, so it
			// gets that cached mesh back. A row marked at columns 3 and 4 could give "   01
			// ".
			SegmentGroup.pool[0].parts[i] = SpriteFactory.buildTextSprite("" + str, piste, false);
		}
	}

	/**
	 * Levels 0/1, 3/6 and 4/7 share a builder that branches on the number; 2 and 5 have their own.
	 * The default case does nothing, so SegmentGroup.pool keeps whatever it held before.
	 */
	public static void loadLevel(int level) {
		switch(level) {
		case 0:
		case 1:
			buildLevel0Or1(level);
			;break;
		case 2:
			buildLevel2(level);
			;break;
		case 6:
		case 3:
			buildLevel3Or6(level);
			;break;
		case 7:
		case 4:
			buildLevel4Or7(level);
			;break;
		case 5:
			buildMapLevel(level);
			break;
		default:
		}
	}

	/**
	 * applyStyle runs before any VehicleShapes field is read, and the texture is piste3 for level
	 * 3 and piste6 otherwise. The three groups each list only themselves as children, so none
	 * links to another.
	 */
	private static void buildLevel3Or6(int level) {
		VehicleShapes.applyStyle(level);
		Texture tex_thing = TextureLoader.load(level == 3 ? "piste3.png" : "piste6.png");
		SegmentGroup.pool = new SegmentGroup[3];
		// Every index 0 to 35 is set explicitly, so the shape passed to the constructor is
		// replaced at index 2 and reused at later even slots.
		SegmentGroup.pool[0] = new SegmentGroup(36, VehicleShapes.frameShape, 1, 3);
		SegmentGroup.pool[0].parts[0] = VehicleShapes.wheelShape;
		SegmentGroup.pool[0].parts[1] = VehicleShapes.sideShape;
		SegmentGroup.pool[0].parts[2] = VehicleShapes.frameShape;
		SegmentGroup.pool[0].parts[3] = VehicleShapes.sideShape;
		SegmentGroup.pool[0].parts[4] = VehicleShapes.frameShape;
		SegmentGroup.pool[0].parts[5] = VehicleShapes.sideShape;
		SegmentGroup.pool[0].parts[6] = VehicleShapes.frameShape;
		SegmentGroup.pool[0].parts[7] = VehicleShapes.sideShape;
		SegmentGroup.pool[0].parts[8] = VehicleShapes.frameShape;
		SegmentGroup.pool[0].parts[9] = VehicleShapes.windowShape;
		SegmentGroup.pool[0].parts[10] = VehicleShapes.grillShape;
		SegmentGroup.pool[0].parts[11] = VehicleShapes.roofShape;
		SegmentGroup.pool[0].parts[12] = VehicleShapes.doorShape;
		SegmentGroup.pool[0].parts[13] = VehicleShapes.roofShape;
		SegmentGroup.pool[0].parts[14] = VehicleShapes.doorShape;
		SegmentGroup.pool[0].parts[15] = VehicleShapes.roofShape;
		SegmentGroup.pool[0].parts[16] = VehicleShapes.doorShape;
		SegmentGroup.pool[0].parts[17] = VehicleShapes.mirrorShape;
		SegmentGroup.pool[0].parts[18] = VehicleShapes.spoilerShape;
		SegmentGroup.pool[0].parts[19] = VehicleShapes.trunkShape;
		SegmentGroup.pool[0].parts[20] = VehicleShapes.rearShape;
		SegmentGroup.pool[0].parts[21] = VehicleShapes.trunkShape;
		SegmentGroup.pool[0].parts[22] = VehicleShapes.rearShape;
		SegmentGroup.pool[0].parts[23] = VehicleShapes.trunkShape;
		SegmentGroup.pool[0].parts[24] = VehicleShapes.rearShape;
		SegmentGroup.pool[0].parts[25] = VehicleShapes.trunkShape;
		SegmentGroup.pool[0].parts[26] = VehicleShapes.rearShape;
		SegmentGroup.pool[0].parts[27] = VehicleShapes.lampShape;
		SegmentGroup.pool[0].parts[28] = VehicleShapes.chassisShape;
		SegmentGroup.pool[0].parts[29] = VehicleShapes.tailShape;
		SegmentGroup.pool[0].parts[30] = VehicleShapes.cabShape;
		SegmentGroup.pool[0].parts[31] = VehicleShapes.tailShape;
		SegmentGroup.pool[0].parts[32] = VehicleShapes.cabShape;
		SegmentGroup.pool[0].parts[33] = VehicleShapes.tailShape;
		SegmentGroup.pool[0].parts[34] = VehicleShapes.cabShape;
		SegmentGroup.pool[0].parts[35] = VehicleShapes.pillarShape;
		SegmentGroup.pool[0].children.add(SegmentGroup.pool[0]);
		// The range is set only on pool[0]; pool[1] and pool[2] keep the values their constructor
		// gave.
		SegmentGroup.pool[0].rangeMin = -10;
		SegmentGroup.pool[0].rangeMax = 0;
		SegmentGroup.pool[0].applyTexture(tex_thing);
		// pool[0] gets black specular, while the two small groups get DOUBLE_WHITE; all three
		// share HALF_GREY diffuse.
		SegmentGroup.pool[0].setSpecularColor(Mesh.BLACK);
		SegmentGroup.pool[0].setDiffuseColor(Mesh.HALF_GREY);
		// Index 0 is not assigned, so it keeps whatever the constructor put there. This also holds
		// for pool[2].
		SegmentGroup.pool[1] = new SegmentGroup(5, VehicleShapes.boomShape, 1, 3);
		SegmentGroup.pool[1].parts[1] = VehicleShapes.ramShape;
		SegmentGroup.pool[1].parts[2] = VehicleShapes.coneShape;
		SegmentGroup.pool[1].parts[3] = VehicleShapes.ramShape;
		SegmentGroup.pool[1].parts[4] = VehicleShapes.coneShape;
		SegmentGroup.pool[1].state = 1;
		SegmentGroup.pool[1].applyTexture(tex_thing);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[1]);
		SegmentGroup.pool[1].applyTexture(tex_thing);
		SegmentGroup.pool[1].setSpecularColor(Mesh.DOUBLE_WHITE);
		SegmentGroup.pool[1].setDiffuseColor(Mesh.HALF_GREY);
		SegmentGroup.pool[2] = new SegmentGroup(5, VehicleShapes.boomShape, 1, 3);
		SegmentGroup.pool[2].parts[1] = VehicleShapes.flagShape;
		SegmentGroup.pool[2].parts[2] = VehicleShapes.dishShape;
		SegmentGroup.pool[2].parts[3] = VehicleShapes.flagShape;
		SegmentGroup.pool[2].parts[4] = VehicleShapes.dishShape;
		SegmentGroup.pool[2].state = 1;
		SegmentGroup.pool[2].applyTexture(tex_thing);
		SegmentGroup.pool[2].children.add(SegmentGroup.pool[2]);
		SegmentGroup.pool[2].applyTexture(tex_thing);
		SegmentGroup.pool[2].setSpecularColor(Mesh.DOUBLE_WHITE);
		SegmentGroup.pool[2].setDiffuseColor(Mesh.HALF_GREY);
	}

	/**
	 * Level 0 uses piste0 for every shape. Level 1 uses piste1 for the tiles and posts but keeps
	 * piste0 for the banner and jump pieces.
	 */
	private static void buildLevel0Or1(int level) {
		// The track colour is set before PisteShapes.noop() runs, and textures are attached only
		// after it. Keep that order.
		PisteShapes.trackColor = level == 0 ? GameConfig.colorGray : GameConfig.colorOrange;
		PisteShapes.noop();
		Texture tex_thing = null;
		Texture tex_thing2 = null;
		if(level == 0) {
			tex_thing = TextureLoader.load("piste0.png");
			tex_thing2 = tex_thing;
		}else if(level == 1) {
			tex_thing2 = TextureLoader.load("piste0.png");
			tex_thing = TextureLoader.load("piste1.png");
		}
		PisteShapes.flatTile.setTexture(tex_thing);
		PisteShapes.slopeTile.setTexture(tex_thing);
		PisteShapes.treeTile.setTexture(tex_thing);
		PisteShapes.rockTile.setTexture(tex_thing);
		PisteShapes.banner.setTexture(tex_thing2);
		PisteShapes.jumpRamp.setTexture(tex_thing2);
		PisteShapes.jumpBase.setTexture(tex_thing2);
		PisteShapes.postTile.setTexture(tex_thing);
		PisteShapes.gateTile.setTexture(tex_thing);
		// Three groups with 20, 12 and 5 parts, linked in the same layout as levels 4 and 7.
		SegmentGroup.pool = new SegmentGroup[3];
		SegmentGroup.pool[0] = new SegmentGroup(20, PisteShapes.flatTile, 10, 40);
		SegmentGroup.pool[0].parts[1] = PisteShapes.slopeTile;
		SegmentGroup.pool[0].parts[2] = PisteShapes.treeTile;
		SegmentGroup.pool[0].parts[3] = PisteShapes.flatTile;
		SegmentGroup.pool[0].parts[4] = PisteShapes.treeTile;
		SegmentGroup.pool[0].parts[5] = PisteShapes.slopeTile;
		SegmentGroup.pool[0].parts[6] = PisteShapes.rockTile;
		SegmentGroup.pool[0].parts[7] = PisteShapes.flatTile;
		SegmentGroup.pool[0].parts[8] = PisteShapes.treeTile;
		SegmentGroup.pool[0].parts[9] = PisteShapes.slopeTile;
		SegmentGroup.pool[0].parts[10] = PisteShapes.rockTile;
		SegmentGroup.pool[0].parts[11] = PisteShapes.treeTile;
		SegmentGroup.pool[0].parts[12] = PisteShapes.slopeTile;
		SegmentGroup.pool[0].parts[13] = PisteShapes.flatTile;
		SegmentGroup.pool[0].parts[14] = PisteShapes.rockTile;
		SegmentGroup.pool[0].parts[15] = PisteShapes.slopeTile;
		SegmentGroup.pool[0].parts[16] = PisteShapes.flatTile;
		SegmentGroup.pool[0].parts[17] = PisteShapes.rockTile;
		SegmentGroup.pool[0].parts[18] = PisteShapes.slopeTile;
		SegmentGroup.pool[0].parts[19] = PisteShapes.treeTile;
		// The banner group is the only one here with state set to 1, and parts 0 and 6 are
		// replaced with jump pieces.
		SegmentGroup.pool[1] = new SegmentGroup(12, PisteShapes.banner, 4, 16);
		SegmentGroup.pool[1].state = 1;
		SegmentGroup.pool[1].parts[0] = PisteShapes.jumpBase;
		SegmentGroup.pool[1].parts[6] = PisteShapes.jumpRamp;
		SegmentGroup.pool[2] = new SegmentGroup(5, PisteShapes.postTile, 10, 40);
		SegmentGroup.pool[2].parts[2] = PisteShapes.gateTile;
		SegmentGroup.pool[0].children.add(SegmentGroup.pool[1]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[2]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[2]);
		SegmentGroup.pool[1].children.add(SegmentGroup.pool[0]);
		SegmentGroup.pool[2].children.add(SegmentGroup.pool[0]);
		SegmentGroup.pool[2].children.add(SegmentGroup.pool[1]);
	}
}
