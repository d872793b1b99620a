/*
 * Runs one 3D race as a libGDX screen and input processor. surfaceCreated must run first, since it
 * builds the camera, batches, framebuffers and ships that render and resize use. Each frame,
 * render starts a run when state is 4, advances update unless the game is over, paints the two
 * 256x256 framebuffers, draws the segments and objects near the player, then a 2D overlay. The
 * input handlers only set steering flags that update reads, or call launch and backToMenu. Most of
 * the state is static and shared through InGame3D.
 */
package net.brironix.yolofish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector3;

import net.brironix.yolofish.models.ObjectOnTrack;
import net.brironix.yolofish.models.Shark;
import net.brironix.yolofish.models.Ship;
import net.brironix.yolofish.models.ShipFactory;
import net.brironix.yolofish.models.tracks.Segment;
import net.brironix.yolofish.models.tracks.Track;
import net.brironix.yolofish.tools.BrironixTools;
import net.brironix.yolofish.tools.graphics.Brironix2D3D;
import net.brironix.yolofish.tools.graphics.TextureUtil;

/**
 * The 3D run: the player's ship follows the track built for circuitId, sharks leap from the water
 * lanes, and the run ends in the water, on a shark or past the finish.
 */
public class InGame3D extends Brironix2D3D implements Screen, InputProcessor {
	public static PerspectiveCamera cam;
	/**
	 * Normalised once here and copied into the light's direction every frame by render.
	 */
	public static Vector3 sunDirection = new Vector3(.5f, .4f, .9f).nor();
	public static Environment environment;
	public static ModelBatch modelBatch, shadowBatch;
	public static boolean shadow = false;
	public static FrameBuffer fbmur, fbeau;
	public static Ship player;
	public static Shark[] sharks = new Shark[0];
	/**
	 * Sizes the array that startRun fills; until then sharks is empty, so the shark loops in
	 * update and render do nothing.
	 */
	public static final int nbSharks = 6;

	/**
	 * 4 starts a run on the next frame, 1 is running.
	 */
	public static int state = 4;
	public static int mode = 0, circuitId = 5, vaisseau = 0;
	public static boolean gameOver = false, finished = false;
	public static int lapsDone = 0, nbLaps = 1;
	public static int scoreInfini = 0;
	/**
	 * effacc and effblam are overlay strengths that render fades to 0: effacc by one per second,
	 * effblam twice as fast. effblamx and effblamy offset the red overlay.
	 */
	public static float help, effacc, effblam, effblamx, effblamy;
	public static float angleY, decAngleInfini, decAngleYInfini;
	public static boolean screenshotMode, cockpitView = false;
	public static int controlMode = 0;
	public static Sprite closeSprite;

	DirectionalLight light;
	SpriteBatch batch;
	Texture white;
	boolean steerLeft, steerRight, tapAfterOver;
	/**
	 * Seconds since this screen was built; it scrolls the water texture in render.
	 */
	float timeEau = 0;

	public InGame3D(boolean screenshotMode) {
		InGame3D.screenshotMode = screenshotMode;
		BrironixTools.init();
	}

	public void surfaceCreated() {
		cam = new PerspectiveCamera(perspectiveFOV, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.far = perspectiveMax;
		modelBatch = new ModelBatch();
		shadowBatch = new ModelBatch(new DepthShaderProvider());
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
		light = new DirectionalLight().set(0.8f, 0.8f, 0.8f, sunDirection);
		environment.add(light);

		// Their colour buffers are the track and water materials of every segment.
		fbmur = new FrameBuffer(Pixmap.Format.RGBA8888, 256, 256, false);
		fbeau = new FrameBuffer(Pixmap.Format.RGBA8888, 256, 256, false);

		ShipFactory.loadShips();
		Shark.staticInit(Assets.requin);
		Track.staticInit();
		// Repeat wrap lets the scrolling draw in render read source rectangles past the texture
		// edge as tiles.
		Segment.pixmapEau.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		player = ShipFactory.makeShip(0);
		player.isPlayer = true;
		// The same missile ship is stored in both fields.
		player.missileobj = player.missile = ShipFactory.makeShip(1);
		player.mine = ShipFactory.makeShip(2);

		closeSprite = new Sprite(TextureUtil.loadTexture("close.png"));
		closeSprite.setSize(64, 64);

		batch = new SpriteBatch();
		// A 1x1 white texture, tinted through batch.setColor, paints the full-screen overlays; the
		// pixmap is disposed once the texture holds its pixels.
		Pixmap pixel = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixel.setColor(1, 1, 1, 1);
		pixel.fill();
		white = new Texture(pixel);
		pixel.dispose();
	}

	void startRun() {
		Track.init(circuitId);
		player.x = player.yb = player.angle = player.angleZ = player.mTz = 0;
		player.vxb = player.vyb = player.vzb = player.vbxb = player.vbyb = 0;
		player.angleARetourner = 0;
		player.hasWeapon = Ship.NONE;
		player.missileLaunched = false;
		player.setZ(1);
		sharks = new Shark[nbSharks];
		for (int i = 0; i < sharks.length; i++)
			sharks[i] = new Shark();
		gameOver = finished = false;
		scoreInfini = 0;
		effacc = effblam = 0;
		// Moving to state 1 stops render from calling startRun again on the next frame.
		state = 1;
	}

	/**
	 * Both a shark hit and crossing the finish end here, so finished is what tells them apart; the
	 * score is recorded locally and submitted once per call.
	 */
	public static void die() {
		gameOver = true;
		Settings.addScore(scoreInfini);
		YoloFish.actionResolver.submitScoreGPGS(scoreInfini);
	}

	/**
	 * One step of the run; delta is ten times the frame time, as in InGame.
	 */
	public void update(float delta) {
		// tilt is -10, 0 or 10; holding both directions cancels to 0.
		float tilt = (steerRight ? 10 : 0) - (steerLeft ? 10 : 0);
		angleY = tilt;
		player.doPhysics(0, 45, tilt, delta);

		// The missile pad is checked after the boosts, so standing on both leaves MISSILE1.
		for (ObjectOnTrack b : Track.boost)
			if (player.isOn(b))
				player.hasWeapon = Ship.BOOST;
		if (player.isOn(Track.miss))
			player.hasWeapon = Ship.MISSILE1;

		for (Shark shark : sharks) {
			// Dead sharks still move; only their collisions are skipped.
			shark.doPhysics(delta);
			if (shark.dead)
				continue;
			// The missile hit is tested first, so a shark it destroys cannot also end the run in
			// the same frame.
			if (player.missileLaunched && player.missile.collide(shark)) {
				shark.dead = true;
				Assets.playSound(Assets.blam);
			} else if (!shark.gentil && !gameOver && player.collide(shark)) {
				die();
				Assets.playSound(Assets.boom);
			}
		}

		// Only mode 0 has a finish, and only when the finish object has a positive z.
		if (mode == 0 && !gameOver && Track.arrivee.z > 0 && player.z >= Track.arrivee.z) {
			finished = true;
			die();
		}
	}

	void launch() {
		if (player.hasWeapon == Ship.BOOST)
			effacc = 1;
		player.launchWeapon();
	}

	@Override
	public void render(float delta) {
		if (state == 4)
			startRun();
		// time() keeps the frame time in tps, clamped to 100 ms.
		time();
		// tps is in milliseconds, so step is in seconds and update receives at most 1: a 16 ms
		// frame gives step 0.016 and delta 0.16.
		float step = tps / 1000f;
		if (!gameOver)
			update(step * 10);
		timeEau += step;

		Segment seg = Track.getSegments(player.z);
		seg.translateToThisSegment(player.mTz, player.x, player.angle * 0.5f, 0, player.centerR.y, 0);
		light.direction.set(sunDirection);

		// Blending is off so each framebuffer draw replaces its contents instead of mixing with
		// the previous frame.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 256, 256);
		batch.disableBlending();
		fbmur.begin();
		batch.begin();
		batch.draw(seg.type.getTexture(), 0, 0, 256, 256);
		batch.end();
		fbmur.end();
		fbeau.begin();
		batch.begin();
		int w = Segment.pixmapEau.getWidth(), h = Segment.pixmapEau.getHeight();
		// The source offset grows by 20 and 30 texels per second; after 2 s it reads from (40,
		// 60), wrapped by Repeat.
		batch.draw(Segment.pixmapEau, 0, 0, 256, 256, (int) (timeEau * 20), (int) (timeEau * 30), w, h, false, false);
		batch.end();
		fbeau.end();
		batch.enableBlending();

		float[] fog = seg.getFog(player.mTz);
		// The viewport is set back to the whole window before clearing, because the framebuffer
		// passes drew into 256x256 targets.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClearColor(fog[0], fog[1], fog[2], 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

		modelBatch.begin(cam);
		// Draws nbSegments segments and their water, starting two behind the player; drawOnTrack
		// culls objects to this same window.
		for (int z = player.z - 2; z < player.z - 2 + Track.nbSegments; z++) {
			Track.getSegments(z).draw(false);
			Track.getSegmentsEau(z).draw(false);
		}
		for (ObjectOnTrack b : Track.boost)
			drawOnTrack(b);
		drawOnTrack(Track.miss);
		drawOnTrack(Track.arrivee);
		player.draw();
		for (Shark shark : sharks)
			shark.draw();
		modelBatch.end();

		// Depth testing is off so the overlay lands over the 3D scene, in an 800x480 coordinate
		// space whatever the window size.
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
		batch.begin();
		if (effblam > 0) {
			batch.setColor(1, 0, 0, effblam * 0.5f);
			batch.draw(white, effblamx, effblamy, 800, 480);
			effblam = Math.max(0, effblam - step * 2);
		}
		if (effacc > 0) {
			batch.setColor(1, 1, 1, effacc * 0.3f);
			batch.draw(white, 0, 0, 800, 480);
			effacc = Math.max(0, effacc - step);
		}
		// Resets the tint, otherwise the text would take the last overlay colour.
		batch.setColor(1, 1, 1, 1);
		Assets.font.setScale(1);
		Assets.font.draw(batch, "" + scoreInfini, 20, 460);
		if (gameOver) {
			Assets.font.drawWrapped(batch, "SWAG LEVEL: " + scoreInfini, 0, 300, 800, BitmapFont.HAlignment.CENTER);
			// A score equal to the best score also shows the message.
			if (scoreInfini >= Settings.bestScore)
				Assets.font.drawWrapped(batch, "NEW HIGH SCORE!", 0, 250, 800, BitmapFont.HAlignment.CENTER);
			Assets.font1.setScale(0.8f);
			Assets.font1.drawWrapped(batch, "Tap to return to the menu", 0, 150, 800, BitmapFont.HAlignment.CENTER);
		}
		batch.end();
	}

	/**
	 * Boost, missile and finish quads span their segment from its start.
	 */
	private void drawOnTrack(ObjectOnTrack o) {
		// Objects outside the drawn segment window are skipped, matching the loop in render.
		if (o.z < player.z - 2 || o.z >= player.z - 2 + Track.nbSegments)
			return;
		o.nowOnZ(o.z);
		o.calcAbsXYZ();
		// The model is placed at its computed centre, then turned about Y by -angleX.
		o.model3d.modelInstance.transform.setToTranslation(o.centerA).rotate(Vector3.Y, -o.angleX);
		o.model3d.draw();
	}

	void backToMenu() {
		// Clearing the flags stops a key or touch held when leaving from still steering on return.
		steerLeft = steerRight = tapAfterOver = false;
		YoloFish.instance.setScreen(YoloFish.instance.menu);
	}

	@Override
	public void resize(int width, int height) {
		sizeChanged(width, height);
		// The camera's viewport follows the new window size.
		cam.viewportWidth = width;
		cam.viewportHeight = height;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
			backToMenu();
		else if (keycode == Keys.LEFT)
			steerLeft = true;
		else if (keycode == Keys.RIGHT)
			steerRight = true;
		else if (keycode == Keys.SPACE && !gameOver)
			launch();
		// Every key is reported as handled, including unused ones.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.LEFT)
			steerLeft = false;
		else if (keycode == Keys.RIGHT)
			steerRight = false;
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// After game over any touch only arms the return; before it, the first pointer steers and
		// any later pointer fires.
		if (gameOver)
			tapAfterOver = true;
		else if (pointer > 0)
			launch();
		else
			touchDragged(screenX, screenY, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Only lifting the steering pointer stops steering; a firing finger leaves it unchanged.
		if (pointer == 0)
			steerLeft = steerRight = false;
		// Only a tap begun after the game over returns, so a held steering touch does not skip
		// the score.
		if (tapAfterOver)
			backToMenu();
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			// The left half steers left and everything else right; with width 801 the halfway mark
			// is 400, so x 400 already steers right.
			steerLeft = screenX < Gdx.graphics.getWidth() / 2;
			steerRight = !steerLeft;
		}
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
