package net.brironix.yolofish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import net.brironix.yolofish.tools.graphics.Brironix2D3D;

/**
 * The running part of the game: a pipe scrolls left one 48 px wall at a time while the player
 * stays at a fixed x and moves only up and down. Per-wall data lives in arrays used as a ring of
 * wrapSize entries, read at (column + distance) % wrapSize. render() drives everything through
 * renderFrame.
 */
public class InGame implements Screen, InputProcessor {
    /**
     * Should background shaders be used?
     */
    public static boolean useShaders = true;
    /**
     * Chooses the richer shader pair, a 256x256 framebuffer pass that is stretched to 800x480, and
     * a single 48x480 quad mesh; surfaceCreated reads it when building these and every frame reads
     * it again, so both must see the same value.
     */
    public static boolean useBestShaders;
    static boolean assetsLoaded;
    /**
     * Set by touchDown when canDie is on and the touch lands in the top 300 of 480 rows; while it
     * is true updateWorld returns at once, freezing the run while drawing goes on.
     */
    static boolean dead;
    public static boolean canDie;
    /**
     * True only while restart() runs; renderFrame then skips both the game frame and a second call
     * to restart.
     */
    private static boolean restarting;
    public static boolean hasRecord;
    /**
     * Is the game actually paused?
     */
    public static boolean paused;
    public static int distance; // The number of pipe walls traversed by the player.
    public static double scrollOffset; // The progress between two walls of the pipe.
    /**
     * Half the tunnel height in the same units as offsets and heights; updateWorld sets it to 0.2
     * each step, so the opening spans 0.4, drawn as 320 px because heights are scaled by 800.
     */
    static double waveAmplitude;
    /**
     * Length of every per-wall array; restart fills all of them, while play writes and the draw
     * loops read only the first wrapSize entries.
     */
    public static int bufferSize = 50;
    /**
     * Ring length used by the draw loops and the shader strips; updateWorld writes with modulus
     * ringSize + 1, so the two must stay equal, 24 here.
     */
    public static int wrapSize = 24;
    /**
     * Shared by every head drawn; the draw loops rotate it and rotate it back, so its rotation
     * never builds up across frames.
     */
    static Sprite headSprite;
    /**
     * True from a key or touch press until any key or touch is released; while set, updateWorld
     * pushes yVelocity upward.
     */
    public static boolean boosting;
    /**
     * The position and the rotation of the last head drawn.
     */
    static float headX;
    static float headY;
    static float headRotation;
    /**
     * Set by updateWorld to smoothCameraY - 160; renderFrame translates uiCamera by -cameraY, so
     * world sprites are visible for y between -cameraY and 480 - cameraY.
     */
    static float cameraY;
    public static boolean musicOn;
    /**
     * Set one frame before a restart is done.
     */
    public static boolean wantsRestart;
    public static float shakeAmount;
    /**
     * Final score set by die() at game over: 7 per whole wall plus 7 times the fraction of the
     * current wall.
     */
    public static int score;
    /**
     * Background shader for renderGameOver; replaced by ingameShader there if it failed to
     * compile.
     */
    static ShaderProgram endShader;
    static Mesh mesh; // The thing used to put the background on the screen.
    // The heights of the pipe, one per wall.
    static double[] offsets = new double[50];
    private Sprite earthriseSprite;
    private Sprite earthbordSprite;
    private Texture borderTexture;
    private Texture cosTexture;
    private Sprite earthbord2Sprite;
    private Sprite earthbord3Sprite;
    private Sprite blockSprite;
    private Sprite ballSprite;
    private Sprite spikeSprite;
    private Sprite rockSprite;
    private Sprite metalSprite;
    private Sprite leftPipeSprite;
    private Sprite rightPipeSprite;
    private Sprite barSprite;
    private Sprite rockbleuSprite;
    private Sprite obstacleSprite;
    /**
     * Draws the tunnel background one strip per wall during play; its uniforms are set anew on
     * every frame.
     */
    ShaderProgram ingameShader;
    private Sprite debrisSprite;
    /**
     * Explosion restarted by die() for each life lost and drawn for 800 ms after deathTime.
     */
    public ParticleEffect particles;
    /**
     * Distance at which the last pipe (flags 1 or 2) was placed; a new one is forced once 8 walls
     * pass without one.
     */
    private int lastGapIndex;
    /**
     * Start time in ms of the current music fade; each fade runs 1000 ms from it.
     */
    private long stateStartTime;
    /**
     * The ids of the level types (top and bottom) that are added next to the pipe.
     */
    private int topType;
    private int bottomType;
    /**
     * Counts down the walls until the level type changes.
     */
    private int topCounter;
    private int bottomCounter;
    private Sprite wheelSprite;
    private Sprite spareSprite;
    /**
     * Horizontal offset of the tiled earthrise background, kept within [0, 480) by updateWorld and
     * drawn only when shaders are off.
     */
    private double pipeOffset;
    /**
     * Camera for the scrolling world: viewWidth wide and shifted vertically by cameraY on every
     * frame.
     */
    OrthographicCamera uiCamera;
    /**
     * Progress toward the next shift of the heights history; grows ten times faster than
     * scrollOffset and doubles as the blend factor for the trailing heads.
     */
    private double subTick;
    /**
     * Fixed 800x480 camera for the shader output copy and the text, which do not follow cameraY.
     */
    OrthographicCamera worldCamera;
    /**
     * The speed of the player.
     */
    private double speed;
    /**
     * Created in surfaceCreated; each frame opens it once with uiCamera for the world and again
     * with worldCamera for text.
     */
    SpriteBatch batch;
    /**
     * The y velocity of the player.
     */
    private double yVelocity;
    /**
     * Framebuffer size, recomputed by restart when shaders are on.
     */
    private Vector2 fboRegion;
    /**
     * Current tunnel centre, a bounded random walk; each wall passed stores it in offsets before
     * it moves.
     */
    private double noiseValue;
    /**
     * Screen y of the player's head on the last drawn frame, copied into prevCameraY when die()
     * takes a life.
     */
    private float lastCameraY;
    /**
     * Head y at the last lost life; anchors the explosion and the RIP text.
     */
    private float prevCameraY;
    /**
     * The x coordinate of the "RIP" text when the player dies.
     */
    private float ripx;
    /**
     * Counts the time elapsed between death and the switch to the game screen.
     */
    private float deathProgress;
    /**
     * Set by the first key or touch after distance 2; from then on the vertical physics run even
     * before distance 10 and the tutorial text is hidden.
     */
    private boolean wasTouched;
    /**
     * 256x256 target for the background when useBestShaders is on; created only when useShaders is
     * on.
     */
    FrameBuffer frameBuffer;
    Vector3 renderer;
    /**
     * The state of the player.
     * 1: Playing.
     * 2: Dead.
     * 4: Waiting for a restart.
     */
    public int state = 4;
    /**
     * Raised by updateWorld at scores above 3000, 5500 and 6900 (distance * 7); levels 2 and 3
     * change what is placed on odd obstacle walls.
     */
    public int difficultyLevel = 0;
    /**
     * heights is indexed up to this value, and the life heads at slots 6 and 18 are drawn behind
     * it.
     */
    public int playerSlot = 30; // The slot on which the player is on.
    /**
     * updateWorld stores each new wall at (distance + ringSize) % (ringSize + 1), which with 23 is
     * (distance - 1) mod 24; debris sprites also pick their slot below ringSize.
     */
    public int ringSize = 23;
    /**
     * The heights of the player over the last slots.
     */
    double[] heights = new double[30 + 1];
    /**
     * Edge piece along the upper tunnel edge: 0 block, 1 rock, 2 rockbleu; bottomKinds does the
     * same below with 2 as metal.
     */
    int[] topKinds;
    int[] bottomKinds;
    /**
     * Pipe marker for each wall: 0 none, 1 leftPipeSprite, 2 rightPipeSprite, drawn at the lower
     * edge.
     */
    int[] flags;
    /**
     * Decoration above the upper edge: 1 spike, 2 ball, 3 nothing; wobbleY holds its extra height,
     * from 0 up to 600 px.
     */
    int[] extraKinds;
    /**
     * wrapSize x wrapSize random values in [0, 1) that pick one of three earth tiles when shaders
     * are off; refilled by restart.
     */
    double[][] noise;
    double[] wobbleY;
    double[] sideWobbleY;
    /**
     * Same as extraKinds but below the lower edge, pushed down by sideWobbleY.
     */
    int[] sideKinds;
    /**
     * Height of each wall's obstacle in offsets units, or -10.0 when the wall has none; every draw
     * loop tests for exactly -10.0.
     */
    double[] obstacleY;
    /**
     * 1 selects obstacleSprite with a vertical bob, 2 barSprite with a horizontal swing, 3
     * wheelSprite on a 100 px circle.
     */
    int[] obstacleKind;
    /**
     * Debris sprites: ring slot, x jitter in [0, 1), upward progress in [0, 1) and progress per
     * second; only the first spriteCount entries are used, so spriteCount must not exceed
     * bufferSize.
     */
    int[] spriteSlot;
    double[] spriteRandom;
    double[] spriteProgress;
    double[] spriteSpeed;
    /**
     * 4 until the first restart, which sets it to 8.
     */
    int spriteCount = 4;
    /**
     * The number of lives of the player.
     */
    int lives = 3;
    /**
     * Eased copy of 800 * heights[playerSlot]; cameraY follows it.
     */
    float smoothCameraY = 0.0F;
    int tickCounter = 0;
    int lastSlot = -1;
    public int bestScore = 0;
    public int lastScore = 0;
    /**
     * Music fade flags for renderFrame: die() clears fadeOutDone at game over to fade the run
     * music out over 1 s and the menu music in; restart clears fadeInDone to fade the run music
     * in.
     */
    private boolean fadeInDone = false;
    private boolean fadeOutDone = true;
    long startTime = 0L;
    /**
     * Time of the last counted hit or game over; gives 1000 ms of ignored hits, 800 ms of RIP text
     * and the 700 ms wait before renderGameOver.
     */
    long deathTime = 0L;
    /**
     * Grows by 100 * deltaTime per frame, 1000 per second at any frame rate; drives the shader
     * time uniform and the obstacle motion.
     */
    float timer = 0.0F;
    /**
     * Width of uiCamera: the screen aspect scaled to 480 rows, at most 800.
     */
    float viewWidth = 0.0F;
    /**
     * Set by die(): true for scores under 150, which shows the restart panel; false otherwise,
     * which sends the run to renderGameOver.
     */
    public boolean canRestart = true;

    /**
     * Allocates the per-wall rings at bufferSize and the noise grid at wrapSize squared; offsets
     * and heights are sized by their own literals, and all hold zeros until restart fills them.
     */
    public InGame() {
        topKinds = new int[bufferSize];
        bottomKinds = new int[bufferSize];
        flags = new int[bufferSize];
        extraKinds = new int[bufferSize];
        noise = new double[wrapSize][wrapSize];
        wobbleY = new double[bufferSize];
        sideWobbleY = new double[bufferSize];
        sideKinds = new int[bufferSize];
        obstacleY = new double[bufferSize];
        obstacleKind = new int[bufferSize];
        spriteSlot = new int[bufferSize];
        spriteRandom = new double[bufferSize];
        spriteProgress = new double[bufferSize];
        spriteSpeed = new double[bufferSize];
    }

    /**
     * Loads a texture from the internal data/pics folder with linear filtering for both
     * minification and magnification.
     */
    public static Texture loadTexture(String file) {
        Texture texture = new Texture(Gdx.files.internal("data/pics/" + file));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    @Override
    public void dispose() {
    }

    /**
     * Only sets the flag; renderFrame clears it again on its next frame unless state is 1 and
     * distance is at least 5, so a pause holds only mid-run.
     */
    @Override
    public void pause() {
        paused = true;
    }

    /**
     * Comes back paused except within the first 5 walls, then plays the run music, or the menu
     * music once the run is over in state 2.
     */
    @Override
    public void resume() {
        paused = true;
        if (distance < 5) {
            paused = false;
        }
        if (Settings.soundEnabled && state != 2) {
            Assets.music.play();
        }
        if (Settings.soundEnabled && state == 2) {
            Assets.menuMusic.play();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Scales the libGDX delta by 10 for renderFrame; updateWorld divides it back, so at 60 fps
     * renderFrame sees about 0.167.
     */
    @Override
    public void render(float deltaTime) {
        renderFrame(deltaTime * 10.0F);
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Back and Escape return to the menu screen; any other key starts the boost from distance 3
     * on. Returns false, so the event is not reported as handled.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode != Keys.BACK && keycode != Keys.ESCAPE) {
            if (distance > 2) {
                wasTouched = true;
                boosting = true;
            }
        } else {
            YoloFish app = YoloFish.instance;
            app.setScreen(app.menu);
        }
        return false;
    }

    /**
     * Maps the touch to an 800x480 frame with y counted down from the top before testing it;
     * unlike keyDown this returns true.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        float y = (float) screenY / Gdx.graphics.getHeight() * 480.0F;
        float x = (float) screenX / Gdx.graphics.getWidth() * 800.0F;
        if (canDie && y < 300.0F) {
            dead = true;
        }
        // Touches in the first two walls give no boost, as in keyDown.
        if (distance > 2) {
            wasTouched = true;
            boosting = true;
        }
        // On the game-over panel (state 2), 480 - y turns the touch into bottom-up rows to match
        // the buttons drawn at y 160 to 216: x 200 to 600 with rows 160 to 212 sets YoloFish.rate
        // and calls getLeaderboardGPGS when signed in, loginGPGS otherwise.
        if (state == 2 && x > 200.0F && x < 600.0F && 480.0F - y > 160.0F && 480.0F - y < 212.0F) {
            YoloFish.rate = true;
            if (YoloFish.actionResolver.getSignedInGPGS()) {
                YoloFish.actionResolver.getLeaderboardGPGS();
            } else {
                YoloFish.actionResolver.loginGPGS();
            }
        } else if (state == 2 && x > 720.0F && y < 80.0F) {
            YoloFish app = YoloFish.instance;
            app.setScreen(app.menu);
        } else if (state == 2 && y < 240.0F && canRestart) {
            if (Settings.soundEnabled) {
                Assets.menuMusic.stop();
            }
            state = 4;
        }
        // Any touch also ends a pause and resumes the run music while playing.
        if (paused) {
            paused = false;
            if (state == 1 && Settings.soundEnabled) {
                Assets.music.play();
            }
        }
        return true;
    }

    /**
     * Detaches input and stops the run music; show() attaches this screen again.
     */
    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
        if (Settings.soundEnabled) {
            Assets.music.stop();
        }
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    /**
     * Releasing any key ends the boost, even a key other than the one pressed.
     */
    @Override
    public boolean keyUp(int keycode) {
        boosting = false;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boosting = false;
        return true;
    }

    /**
     * Called for wall hits from updateWorld and obstacle hits from the draw loops, often on many
     * frames in a row. With lives left a hit counts only if 1000 ms have passed since deathTime:
     * it plays the sound and explosion, takes a life, stores the head's y and restarts the RIP
     * text at x 100. Only when lives reach 0 does it go on to game over, and once state is 2 every
     * further call returns at once.
     */
    public void die() {
        if (lives > 0) {
            if (System.currentTimeMillis() > deathTime + 1000L) {
                if (Settings.soundEnabled) {
                    Assets.boom.play(0.2F);
                }
                particles.reset();
                particles.start();
                particles.setPosition(ripx, prevCameraY);
                lives--;
                deathTime = System.currentTimeMillis();
                prevCameraY = lastCameraY;
                ripx = 100.0F;
            }
            // Returning keeps the run going; hits ignored by the 1000 ms rule also end here.
            if (lives > 0) {
                return;
            }
        }
        if (state == 2) {
            return;
        }
        // Clearing fadeOutDone and resetting stateStartTime starts renderFrame's 1000 ms fade from
        // the run music to the menu music.
        fadeOutDone = false;
        stateStartTime = System.currentTimeMillis();
        state = 2;
        deathTime = System.currentTimeMillis();
        // Example: distance 100 and scrollOffset 0.5 give 700 + (int) 3.5 = 703.
        score = distance * 7 + (int) (scrollOffset * 7.0);
        Settings.addScore(score);
        // Below 150 the panel with RESTART is shown; from 150 up renderFrame switches to
        // renderGameOver 700 ms after deathTime.
        if (score < 150) {
            YoloFish.unlockAchievement(YoloFish.ACHIEVEMENT_YOLO);
            YoloFish.actionResolver.submitScoreGPGS(distance * 7 + (int) (scrollOffset * 7.0));
            canRestart = true;
        } else {
            canRestart = false;
            // Only the highest threshold passed unlocks: 7000 gives LEGENDARY, 5000 gives
            // YOLOSWAG.
            if (score > 6900) {
                YoloFish.unlockAchievement(YoloFish.ACHIEVEMENT_LEGENDARY);
            } else if (score > 4000) {
                YoloFish.unlockAchievement(YoloFish.ACHIEVEMENT_YOLOSWAG);
            }
        }
    }

    /**
     * Advances the run. deltaTime is ten times the delta given to render(), so step = deltaTime / 10
     * is back in render()'s units. Does nothing while dead or paused. The steps run in this order:
     * difficulty and speed, scrolling, one ring entry per whole wall passed, vertical physics,
     * history shift, wall collision, camera.
     */
    public void updateWorld(float deltaTime) {
        // Either flag freezes the world; renderFrame still draws the frozen frame.
        if (dead || paused) {
            return;
        }
        // Reset on every step, so during play waveAmplitude is 0.2 from the first update on.
        waveAmplitude = 0.2;
        // Thresholds are on the score scale of 7 per wall: level 1 from wall 429, level 2 from
        // wall 786, level 3 from wall 986.
        if (distance * 7 > 3000) {
            difficultyLevel = 1;
        }
        if (distance * 7 > 5500) {
            difficultyLevel = 2;
        }
        if (distance * 7 > 6900) {
            difficultyLevel = 3;
            // At level 3 speed eases toward 18, closing half the gap per deltaTime unit and capped
            // at 18: speed 10 with deltaTime 0.167 becomes 10 + 8 * 0.5 * 0.167, about 10.67.
            if (speed < 18.0 && state != 2) {
                speed = speed - (speed - 18.0) * 0.5 * deltaTime;
                if (speed > 18.0) {
                    speed = 18.0;
                }
            }
        }
        // step is the render delta in seconds and speed is walls per second, so speed 10 at 60 fps
        // adds 0.167 to scrollOffset per frame.
        double step = deltaTime / 10.0;
        scrollOffset += speed * step;
        // subTick grows ten times as fast, so at speed 10 the heights history shifts about 100
        // slots per second.
        subTick += speed * step * 10.0;
        // Speed grows by about 0.25% per second of play: 10 becomes about 10.025 after one second.
        speed += 0.0025 * speed * step;
        // After death the scroll stops and yVelocity drops by 0.3 per second until it reaches -1,
        // so the head drifts down the screen.
        if (state == 2) {
            speed = 0.0;
        }
        if (state == 2 && yVelocity > -1.0) {
            yVelocity -= 0.15 * step * 2.0;
        }

        // Moves the earthrise tiling 44 px per wall and wraps it into [0, 480), the spacing at
        // which it is tiled.
        pipeOffset -= speed * step * 44.0;
        if (pipeOffset < 0.0) {
            pipeOffset += 480.0;
        }
        // Update the random sprites positions.
        for (int i = 0; i < spriteCount; i++) {
            // spriteSpeed lies in [0.05, 0.125) per second, so a debris sprite rises through the
            // tunnel in 8 to 20 seconds and then respawns in a random slot below ringSize.
            spriteProgress[i] += spriteSpeed[i] * step;
            if (spriteProgress[i] >= 1.0) {
                spriteSlot[i] = (int) (ringSize * Math.random());
                spriteRandom[i] = Math.random();
                spriteProgress[i] = 0.0;
                spriteSpeed[i] = (Math.random() * 300.0 + 200.0) / 4000.0;
            }
        }
        // One pass per whole wall passed, so a long frame can run several. The new entry is the
        // ring slot shown in column 23, whose x of 912 to 960 lies past the 800 px edge, so new
        // walls never appear inside the view.
        while (scrollOffset > 1.0) {
            scrollOffset -= 1.0;
            ++distance;
            int slot = (distance + ringSize) % (ringSize + 1);
            // The wall takes the current noiseValue; the random walk at the end of this pass moves
            // it for the next wall.
            offsets[slot] = noiseValue;
            topKinds[slot] = topType;
            bottomKinds[slot] = bottomType;
            // (int) (random * 3) + 1 gives 1, 2 or 3 with equal odds; 3 draws nothing.
            extraKinds[slot] = (int) (Math.random() * 3.0) + 1;
            wobbleY[slot] = Math.random() * 3.0 * 200.0;
            sideKinds[slot] = (int) (Math.random() * 3.0) + 1;
            sideWobbleY[slot] = Math.random() * 3.0 * 200.0;
            // A pipe is placed with 10% odds, and always once 8 walls have passed since the last:
            // with lastGapIndex 40, distance 48 forces one.
            if (Math.random() > 0.1 && distance - lastGapIndex < 8) {
                flags[slot] = 0;
            } else {
                flags[slot] = (int) (Math.random() * 2.0) + 1;
                lastGapIndex = distance;
            }
            // Change the level types when their counters run out.
            if (--topCounter <= 0) {
                topCounter = (int) (Math.random() * 3.0);

                // Types alternate: anything but 2 is followed by 2, and 2 by a random 0, 1 or 2,
                // so at least every second change lands on 2. With counters restarting at 0, 1 or
                // 2, each type lasts one or two walls.
                if (topType == 2.0) {
                    topType = (int) (Math.random() * 3.0);
                } else if (topType != 2.0) {
                    topType = 2;
                }
            }
            if (--bottomCounter <= 0) {
                bottomCounter = (int) (Math.random() * 3.0);
                if (bottomType == 2.0) {
                    bottomType = (int) (Math.random() * 3.0);
                } else if (bottomType != 2.0) {
                    bottomType = 2;
                }
            }
            // Obstacles go only on every 7th wall, and walls 972 to 1007 (scores 6804 to 7049) get
            // none.
            if (distance % 7 == 0 && (distance * 7 <= 6800 || distance * 7 >= 7050)) {
                // && binds first: even walls need a score above 50, any wall one above 250. So
                // wall 7 gets nothing, 14 and 28 get one, 21 and 35 do not, and from 42 on every
                // 7th wall does.
                if (distance * 7 > 50 && distance % 2 == 0 || distance * 7 > 250) {
                    // Centred on the current tunnel centre and offset by up to 50/60 of
                    // waveAmplitude, at most about 0.17 either way.
                    obstacleY[slot] = noiseValue + (Math.random() * 100.0 - 50.0) / 60.0 * waveAmplitude;
                    obstacleKind[slot] = 1;
                }
                // From level 2 odd multiples of 7 become bars, and from level 3 they are emptied
                // instead.
                if (distance % 2 == 1 && difficultyLevel > 1) {
                    obstacleKind[slot] = 2;
                }
                if (distance % 2 == 1 && difficultyLevel > 2) {
                    obstacleY[slot] = -10.0;
                    obstacleKind[slot] = 0;
                }
            }
            // Walls without an obstacle must be cleared, since the slot still holds the entry from
            // 24 walls earlier.
            if (distance % 7 > 0) {
                obstacleY[slot] = -10.0;
                obstacleKind[slot] = 0;
            }
            // Steps the centre by ((int) (r * 100) - 50) / 150 * waveAmplitude, from -0.067 to
            // +0.065 at amplitude 0.2, then clamps it so the tunnel edges stay within 0.48 of
            // zero: the centre stays within 0.28 here.
            noiseValue += ((int) (Math.random() * 100.0) - 50) / 150.0 * waveAmplitude;
            if (noiseValue > 0.48F - waveAmplitude) {
                noiseValue = 0.48F - waveAmplitude;
            }
            if (noiseValue < -0.48F + waveAmplitude) {
                noiseValue = -0.48F + waveAmplitude;
            }
        }
        // The player only starts to fall once he has touched the screen or moved far enough.
        if (distance > 10 || wasTouched) {
            // Gains scale with speed; reversing direction uses the stronger 0.35 (boosting) or
            // 0.28 (falling) and continuing uses 0.13. In each branch the first if only makes the
            // value larger in its own sign, so the second one cannot also fire.
            if (boosting) {
                if (yVelocity > 0.0) {
                    yVelocity = yVelocity + 0.13 * step * speed;
                }
                if (yVelocity <= 0.0) {
                    yVelocity += 0.35 * step * speed;
                }
            } else {
                if (yVelocity < 0.0) {
                    yVelocity = yVelocity - 0.13 * step * speed;
                }
                if (yVelocity >= 0.0) {
                    yVelocity -= 0.28 * step * speed;
                }
            }
            // A positive yVelocity lowers the height value, which draws higher on screen since y =
            // 400 - 800 * height.
            heights[playerSlot] -= yVelocity * step;
        }
        // Each whole subTick moves the history one slot toward index 0, so the trailing heads
        // replay where the player was.
        while (subTick > 1.0) {
            subTick -= 1.0;
            // Shifts the history one slot toward index 0 and drops heights[0]. heights needs
            // playerSlot + 1 entries because index i + 1 is read up to playerSlot.
            for (int i = 0; i < playerSlot; i++) {
                heights[i] = heights[i + 1];
            }
        }

        // Tunnel centre at the player, blended by scrollOffset between ring entries distance + 5
        // and distance + 6: offsets 0.1 and 0.2 with scrollOffset 0.25 give 0.125.
        double off = (1.0 - scrollOffset) * offsets[(distance + 3 + 2) % (ringSize + 1)]
                + scrollOffset * offsets[(distance + 3 + 3) % (ringSize + 1)];

        // Comparing squares tests whether the head is more than waveAmplitude from the centre.
        // While playing, yVelocity is flipped and halved when its sign matches the side crossed,
        // and die() is called on every step this holds.
        if ((heights[playerSlot] - off) * (heights[playerSlot] - off) > waveAmplitude * waveAmplitude) {
            if (state != 2) {
                if (heights[playerSlot] - off > 0.0) {
                    if (yVelocity > 0.0) {
                        yVelocity = -yVelocity * 0.5;
                    }
                }
                if (heights[playerSlot] - off < 0.0) {
                    if (yVelocity < 0.0) {
                        yVelocity = -yVelocity * 0.5;
                    }
                }
            }
            die();
        }
        // Puts the head back inside the tunnel: after death 0.01 inside the edges, while playing
        // on the edges themselves.
        if (state == 2) {
            if (heights[playerSlot] - off > waveAmplitude - 0.01) {
                heights[playerSlot] = waveAmplitude - 0.01 + off;
            }
            if (heights[playerSlot] - off < -waveAmplitude + 0.01) {
                heights[playerSlot] = -waveAmplitude + 0.01 + off;
            }
        } else {
            if (heights[playerSlot] - off > waveAmplitude) {
                heights[playerSlot] = waveAmplitude + off;
            }
            if (heights[playerSlot] - off < -waveAmplitude) {
                heights[playerSlot] = -waveAmplitude + off;
            }
        }
        // The camera slowly follows the player.
        float target = (float) (400.0 - (400.0 - 800.0 * heights[playerSlot]));
        // target reduces to 800 * heights[playerSlot]. The camera closes half the gap per
        // deltaTime unit: with a render() delta of 1/60, deltaTime is about 0.167 and each frame
        // closes about 8%.
        smoothCameraY = (float) (smoothCameraY - (smoothCameraY - target) * 0.5 * deltaTime);
        // Once the easing settles the view spans y from 160 - 800 * height to 640 - 800 * height,
        // so the head at 376 - 800 * height stays 216 px above the view's bottom.
        cameraY = -160.0F + smoothCameraY;
    }

    /**
     * Receives ten times the render() delta. In any state but 4 it updates and draws a playing or dead
     * frame. In state 4 it waits one frame and then restarts. A run that ended with canRestart
     * false is handed to renderGameOver 700 ms after death.
     */
    public void renderFrame(float deltaTime) {
        // A game over with canRestart false shows the normal frame, RIP text included, for 700 ms;
        // every later frame goes to renderGameOver instead.
        if (state == 2 && !canRestart && System.currentTimeMillis() > deathTime + 700L) {
            paused = false;
            renderGameOver(deltaTime);
            return;
        }
        // Pausing has no effect in the first 5 walls.
        if (distance < 5) {
            paused = false;
        }
        GL20 gl = Gdx.gl;
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClear(3413);
        batch.enableBlending();

        // Any state but 4 draws a game frame; state 4 and a running restart fall through to the
        // restart logic at the end.
        if (!restarting && state != 4) {
            // Fade-out: volume is 1 minus the elapsed seconds, so 400 ms in it is 0.6 and is
            // applied as 0.3, since every volume here is halved. Below 0 the run music stops and
            // the menu music starts silent, and the fade-in branch takes over.
            if (Settings.soundEnabled && !fadeOutDone) {
                float volume = 1.0F - (System.currentTimeMillis() - stateStartTime) / 1000.0F;
                if (volume < 0.0F) {
                    fadeOutDone = true;
                    Assets.music.stop();
                    fadeInDone = false;
                    Assets.menuMusic.setVolume(0.0F);
                    Assets.menuMusic.play();
                    stateStartTime = System.currentTimeMillis();
                    volume = 0.0F;
                }
                if (Brironix2D3D.mustDo(26, 100L) && Assets.menuMusic.isPlaying()) {
                    Assets.menuMusic.setVolume(volume * 0.5F);
                } else if (Brironix2D3D.mustDo(25, 100L) && Assets.music.isPlaying()) {
                    Assets.music.setVolume(volume * 0.5F);
                }
            } else if (Settings.soundEnabled && !fadeInDone) {
                // Fade-in: volume rises from 0 to 1 over 1000 ms, applied at half, and fadeInDone
                // then ends the ramp.
                float volume = (System.currentTimeMillis() - stateStartTime) / 1000.0F;
                if (volume > 1.0F) {
                    fadeInDone = true;
                    volume = 1.0F;
                }
                if (Brironix2D3D.mustDo(26, 100L) && Assets.menuMusic.isPlaying()) {
                    Assets.menuMusic.setVolume(volume * 0.5F);
                } else if (Brironix2D3D.mustDo(25, 100L) && Assets.music.isPlaying()) {
                    Assets.music.setVolume(volume * 0.5F);
                }
            }
            // Only a playing run in state 1 can stay paused.
            if (state != 1) {
                paused = false;
            }
            if (!paused) {
                if (state == 1 || state == 2 || state == 3) {
                    updateWorld(deltaTime);
                }
            }
            uiCamera.position.set(viewWidth / 2.0F, 240.0F, 0.0F);
            uiCamera.translate(0.0F, -cameraY, 0.0F);
            uiCamera.update();
            worldCamera.update();

            // The background is a row of 48 px shader strips, one per wall, drawn with blending
            // and depth test off so they overwrite the previous frame; with useBestShaders they go
            // into frameBuffer, which is copied to the screen afterward.
            if (useShaders) {
                if (useBestShaders) {
                    frameBuffer.begin();
                }
                gl.glClear(19797);
                Gdx.gl.glDisable(GL20.GL_BLEND);
                Gdx.gl20.glDisable(GL20.GL_DEPTH_TEST);
                // A failed compile only prints the log here; drawing goes on with the same
                // program.
                if (!ingameShader.isCompiled()) {
                    String log = ingameShader.getLog();
                    System.out.println(log);
                }
                ingameShader.begin();
                timer += 100.0F * deltaTime;
                ingameShader.setUniformf("time", timer / 1000.0F);
                ingameShader.setUniformMatrix("u_worldView", worldCamera.combined);
                // Without the framebuffer the strips use the scrolling uiCamera; with it they use
                // the fixed worldCamera.
                if (!useBestShaders) {
                    ingameShader.setUniformMatrix("u_worldView", uiCamera.combined);
                }
                if (useBestShaders) {
                    cosTexture.bind(1);
                }
                borderTexture.bind(0);
                if (useBestShaders) {
                    ingameShader.setUniformi("cost", 1);
                }
                ingameShader.setUniformi("bord", 0);
                // dec is the scroll position in screen widths, reduced by steps of 2 until it is
                // at most 2: distance 50, scrollOffset 0.5 and viewWidth 800 give 50.5 * 48 / 800
                // = 3.03, then 1.03. Both branches do the same.
                float dec = ((float) distance + (float) scrollOffset) * 48.0F / viewWidth;
                if (useBestShaders) {
                    for (; dec > 2.0F; dec -= 2.0F) ;
                }
                if (!useBestShaders) {
                    for (; dec > 2.0F; dec -= 2.0F) ;
                }
                float yauf = -cameraY / 480.0F;
                ingameShader.setUniformf("decxc", dec);
                ingameShader.setUniformf("decyc", yauf);

                // Strip i starts at d = -scrollOffset * 48, the x of sprite column 3
                // (-scrollOffset * 48 - 144 + 3 * 48), so starting i at 3 gives each strip its
                // column's ring entry.
                int i = 3;
                for (double d = -scrollOffset * 48.0; d < 800.0; d += 48.0) {
                    // The two edge uniforms for this strip come from 0.5 minus and plus
                    // waveAmplitude less the wall's offset, rescaled by 800/480, shifted by
                    // cameraY / 480 and widened by 0.05 on each side.
                    ingameShader.setUniformf("haut", (float) (0.5 - waveAmplitude - offsets[(i + distance) % wrapSize]) / 480.0F * 800.0F + cameraY / 480.0F - 0.05F);
                    ingameShader.setUniformf("bas", (float) (waveAmplitude + 0.5 - offsets[(i + distance) % wrapSize]) / 480.0F * 800.0F + cameraY / 480.0F + 0.05F);
                    ingameShader.setUniformf("decx", (float) d);
                    mesh.render(ingameShader, GL20.GL_TRIANGLES);
                    i++;
                }
                ingameShader.end();
                if (useBestShaders) {
                    frameBuffer.end();
                }
            }

            // The framebuffer texture is stretched over 800x480 with flipY, since libGDX
            // framebuffer textures are stored upside down, and drawn without blending so it
            // replaces what is there.
            batch.setProjectionMatrix(worldCamera.combined);
            batch.begin();
            if (useShaders && useBestShaders) {
                batch.disableBlending();
                Texture t = frameBuffer.getColorBufferTexture();
                batch.draw(t, 0.0F, 0.0F, 800.0F, 480.0F, 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight(), false, true);
                batch.enableBlending();
            }

            // World sprites below use the scrolling camera; the batch is reopened with worldCamera
            // for the text.
            batch.setProjectionMatrix(uiCamera.combined);

            if (!useShaders) {
                // Tiles the 481 px wide earthrise image every 480 px from pipeOffset - 480, enough
                // to span 800 px.
                for (float x = (float) pipeOffset - 480.0F; x < 800.0F; x += 480.0F) {
                    earthriseSprite.setPosition(x, 0.0F);
                    earthriseSprite.draw(batch);
                }
            }
            // The pipes that come out of the top wall.
            int column = 0;
            // Columns start 144 px (3 walls) left of the screen and run up to 944 px, so wide
            // sprites stay drawn while entering and leaving; column c reads ring entry (c +
            // distance) % wrapSize. At scrollOffset 0.5 column 0 is at x -168.
            for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
                int index = (column + distance) % wrapSize;
                if (flags[index] == 1) {
                    // The 176x192 pipe sprite sits 64 px left of the wall and 24 px below the
                    // lower edge at 400 - 800 * (waveAmplitude + offset).
                    leftPipeSprite.setPosition((float) x - 64.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index])) - 24.0F);
                    leftPipeSprite.draw(batch);
                } else if (flags[index] == 2) {
                    rightPipeSprite.setPosition((float) x - 64.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index])) - 24.0F);
                    rightPipeSprite.draw(batch);
                }
                column++;
            }
            for (int i = 0; i < spriteCount; i++) {
                // Finds the screen slot whose ring index equals spriteSlot: distance 30 and
                // spriteSlot 10 give (30 + 23 - 10) % 24 = 19 and slot 23 - 19 = 4, and (4 + 30) %
                // 24 is 10.
                int slot = wrapSize - 1 - (distance + wrapSize - 1 - spriteSlot[i]) % wrapSize;
                float x = (float) (slot * 48.0F - scrollOffset * 48.0 + spriteRandom[i] * 18.0 - 6.0);
                // Starts 24 px below the lower edge and rises by spriteProgress times 800 * 2 *
                // waveAmplitude - 48, which is 272 px at amplitude 0.2.
                debrisSprite.setPosition(x, (float) (800.0 * 0.5 - (waveAmplitude + offsets[(slot + distance) % wrapSize]) * 800.0 - 24.0
                        + spriteProgress[i] * (800.0 * waveAmplitude * 2.0 - 48.0)));
                debrisSprite.draw(batch);
            }
            column = 0;
            // Obstacles: swing and amplitude set how far each one oscillates in px; both grow with
            // the score and depend on the parity of the ring index.
            for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
                double amplitude = 30.0;
                double swing;
                // Even entries ramp from 3 px at score 2800 to 30 at 3300 and stay at 30: distance
                // 436, score 3052, gives 252 * 27 / 500 + 3, about 16.6. Everything else stays at
                // 3.
                if (distance * 7 > 2800 && (column + distance) % 2 == 0) {
                    if (distance * 7 < 3300) {
                        swing = (distance * 7 - 2800.0) * 27.0 / 500.0 + 3.0;
                    } else {
                        swing = 30.0;
                    }
                } else {
                    swing = 3.0;
                }
                // Above score 5500 even entries ramp from 30 to 47 by 6000 and use 50 from then
                // on.
                if (distance * 7 > 5500 && (column + distance) % 2 == 0) {
                    swing = 50.0;
                    if (distance * 7 < 6000) {
                        swing = (distance * 7 - 5500.0) * 17.0 / 500.0 + 30.0;
                    }
                }
                // Odd entries above 5500 get their own amplitude, ramping from 3 to 30 by 6000 and
                // staying at 30; every other entry uses swing.
                if (distance * 7 > 5500 && (column + distance) % 2 == 1) {
                    if (distance * 7 < 6000) {
                        amplitude = (distance * 7 - 5500.0) * 27.0 / 500.0 + 3.0;
                    }
                } else {
                    amplitude = swing;
                }
                int index = (column + distance) % wrapSize;
                // -10.0 marks a wall with no obstacle.
                if (obstacleY[index] != -10.0) {
                    // Kind 1 bobs vertically by amplitude and tilts between -4 and 2 degrees, each
                    // motion on its own timer period.
                    float rx = (float) (Math.cos(index + timer / 400.0) * 2.0);
                    float ry = (float) (Math.cos(index + timer / 300.0) * amplitude);
                    float rr = (float) (Math.cos(index + timer / 600.0) * 3.0) - 1.0F;
                    Sprite oss = obstacleSprite;
                    if (obstacleKind[index] == 2) {
                        rx = (float) (Math.cos(index + timer / 300.0) * amplitude);
                        ry = (float) (Math.cos(index + timer / 300.0) * 3.0);
                        oss = barSprite;
                    } else if (obstacleKind[index] == 3) {
                        rx = (float) (Math.sin(index + timer / 300.0) * 100.0);
                        ry = (float) (Math.cos(index + timer / 300.0) * 100.0);
                        rr = -(float) Math.toDegrees(index + timer / 300.0) - 90.0F;
                        oss = wheelSprite;
                    }
                    double spriteX = rx + x;
                    double spriteY = ry + 800.0 * 0.5;
                    oss.setPosition((float) spriteX, (float) (spriteY - obstacleY[index] * 800.0 - 48.0 - 12.0));
                    // Rotation is undone after drawing because one sprite serves every wall.
                    oss.rotate(rr);
                    oss.draw(batch);
                    oss.rotate(-rr);
                    // The hit test runs as part of drawing, once per drawn frame. The player's box
                    // is fixed at x 119.52 (15 * 48 * 0.166), and the horizontal test passes for
                    // spriteX between 35.52 and 103.52.
                    double playerX = 15.0 * 48.0 * 0.166;
                    if (playerX - 4.0 > spriteX + 12.0 && playerX - 48.0 + 12.0 < spriteX + 72.0 - 24.0) {
                        // playerTop is the head's drawn y; the vertical test passes for playerTop
                        // between base - 24 and base + 32, where base is spriteY - obstacleY * 800
                        // - 48.
                        double playerTop = 800.0 * 0.5 - heights[playerSlot] * 800.0 - 24.0;
                        if (playerTop + 48.0 - 20.0 > spriteY - obstacleY[index] * 800.0 - 48.0 + 4.0
                                && playerTop + 20.0 < spriteY - obstacleY[index] * 800.0 - 48.0 + 72.0 - 20.0) {
                            die();
                        }
                    }
                }
                column++;
            }
            // The player and the lives left behind him.
            for (int i = 2; i < playerSlot + 1; i++) {
                // Draws the player at slot 30 and, while alive, one trailing head per spare life:
                // slot 18 when lives > 1, slot 6 when lives > 2.
                if (i == playerSlot || i == 18 && state != 2 && lives > 1 || i == 6 && state != 2 && lives > 2) {
                    double y = heights[i];
                    if (i != playerSlot) {
                        // Trailing heads blend toward the next history slot by subTick so they
                        // glide between shifts; i + 1 is at most playerSlot.
                        y = (1.0 - subTick) * heights[i] + subTick * heights[i + 1];
                    }
                    float yy = (float) (400.0 - 800.0 * y - 24.0);
                    float slot = i;
                    // x grows with the slot: slot 30 lands near 87 px, slot 18 near 31 px and slot
                    // 6 near -25 px.
                    float xx = (float) (0.46F * slot * 48.0F * 0.166 - 48.0) + slot - 5.0F;
                    // Slot 30 is drawn last, so headX, headY and headRotation end each frame holding
                    // the player's values.
                    headX = xx;
                    headY = yy;
                    // Tilt in degrees grows with yVelocity and with the slot: 25 * yVelocity for
                    // the player.
                    headRotation = (float) yVelocity * (slot / 2.0F + 10.0F);
                    if (i == playerSlot) {
                        // Kept for die(), which uses it to place the RIP text.
                        lastCameraY = yy;
                    }
                    headSprite.setPosition(xx, yy);
                    headSprite.rotate(headRotation);
                    headSprite.draw(batch);
                    headSprite.rotate(-headRotation);
                }
            }

            // Without shaders the earth is tiled with 49 px sprites every 47 px, upward from above
            // the upper edge to 480 - cameraY and downward from below the lower edge to -48 -
            // cameraY.
            if (!useShaders) {
                column = 0;
                for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
                    int row = 0;
                    for (float y = (float) ((waveAmplitude - offsets[(column + distance) % wrapSize]) * 800.0 + 800.0 * 0.5) + 24.0F; y < 480.0F - cameraY; y += 47.0F) {
                        Sprite oss = earthbordSprite;
                        // noise holds values in [0, 1), so % 3.0 leaves them unchanged: about 10%
                        // of tiles get earthbord2, 10% earthbord3 and the rest the plain tile.
                        if (noise[(column + distance) % wrapSize][row % wrapSize] % 3.0 < 0.1) {
                            oss = earthbord2Sprite;
                        } else if (noise[(column + distance) % wrapSize][row % wrapSize] % 3.0 < 0.2) {
                            oss = earthbord3Sprite;
                        }
                        oss.setPosition((float) x, y);
                        oss.draw(batch);
                        row++;
                    }
                    // The lower side starts at row 10 so it reads different noise cells from the
                    // upper side of the same column.
                    row = 10;
                    for (float y = (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[(column + distance) % wrapSize]) - 48.0 - 24.0); y > -48.0F - cameraY; y -= 47.0F) {
                        Sprite oss = earthbordSprite;
                        if (noise[(column + distance) % wrapSize][row % wrapSize] % 3.0 < 0.1) {
                            oss = earthbord2Sprite;
                        } else if (noise[(column + distance) % wrapSize][row % wrapSize] % 3.0 < 0.2) {
                            oss = earthbord3Sprite;
                        }
                        oss.setPosition((float) x, y);
                        oss.draw(batch);
                        row++;
                    }
                    column++;
                }
            }
            column = 0;
            // Decorations float wobbleY px above the upper edge and sideWobbleY px below the lower
            // edge; kind 3 draws nothing.
            for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
                int index = (column + distance) % wrapSize;
                if (extraKinds[index] == 1) {
                    spikeSprite.setPosition((float) x - 8.0F + 16.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index]) - 8.0 + 24.0 + wobbleY[index]));
                    spikeSprite.draw(batch);
                } else if (extraKinds[index] == 2) {
                    ballSprite.setPosition((float) x + 16.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index]) + 24.0 + wobbleY[index]));
                    ballSprite.draw(batch);
                }
                if (sideKinds[index] == 1) {
                    spikeSprite.setPosition((float) x - 8.0F + 16.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0 - 24.0 - 8.0 - sideWobbleY[index]));
                    spikeSprite.draw(batch);
                } else if (sideKinds[index] == 2) {
                    ballSprite.setPosition((float) x + 16.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0 - 24.0 - sideWobbleY[index]));
                    ballSprite.draw(batch);
                }
                column++;
            }
            column = 0;
            // Edge pieces: topKinds along the upper edge at 400 + 800 * (waveAmplitude - offset),
            // bottomKinds 48 px below the lower edge.
            for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
                int index = (column + distance) % wrapSize;
                if (topKinds[index] == 0) {
                    blockSprite.setPosition((float) x - 8.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index])) - 8.0F);
                    blockSprite.draw(batch);
                } else if (topKinds[index] == 1) {
                    rockSprite.setPosition((float) x, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index])));
                    rockSprite.draw(batch);
                } else if (topKinds[index] == 2) {
                    rockbleuSprite.setPosition((float) x - 2.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index])) - 12.0F);
                    rockbleuSprite.draw(batch);
                }
                if (bottomKinds[index] == 0) {
                    blockSprite.setPosition((float) x - 8.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0) - 8.0F);
                    blockSprite.draw(batch);
                } else if (bottomKinds[index] == 1) {
                    rockSprite.setPosition((float) x, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0));
                    rockSprite.draw(batch);
                } else if (bottomKinds[index] == 2) {
                    metalSprite.setPosition((float) x - 2.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0) + 4.0F);
                    metalSprite.draw(batch);
                }
                column++;
            }
            // Text is drawn in the fixed 800x480 frame.
            batch.end();
            batch.setProjectionMatrix(worldCamera.combined);
            batch.begin();

            // For 800 ms after a counted hit the explosion and RIP text follow the stored head y
            // and scroll left with the walls.
            if (System.currentTimeMillis() < deathTime + 800L) {
                particles.setPosition(ripx + 50.0F, prevCameraY + cameraY + 20.0F);
                // deltaTime / 10 gives back the frame time in seconds that ParticleEffect expects.
                particles.draw(batch, deltaTime / 10.0F);
                Assets.font.setScale(0.8F);
                Assets.font.setColor(0.0F, 0.0F, 0.0F, 1.0F);
                // deltaTime * speed * 4.8 equals speed * step * 48, the px the walls moved this
                // frame.
                ripx = (float) (ripx - deltaTime * speed * 48.0 * 0.1F);
                Assets.font.drawWrapped(batch, "RIP :(", ripx - 50.0F, prevCameraY + cameraY + 100.0F, 200.0F, BitmapFont.HAlignment.CENTER);
                // Restores the font colour the other texts use.
                Assets.font.setColor(0.84313726F, 0.98039216F, 1.0F, 1.0F);
            }
            // The same condition that keeps the vertical physics off in updateWorld.
            if (distance < 10 && !wasTouched) {
                Assets.font1.setScale(0.8F);
                Assets.font1.setColor(0.8039216F, 0.92156863F, 1.0F, 1.0F);
                Assets.font1.drawWrapped(batch, "Tap the screen to go Up", 0.0F, 250.0F, 800.0F, BitmapFont.HAlignment.CENTER);
            }
            // Game over below 150: the two 400x56 button bars at y 160 and 260 match the touch
            // zones in touchDown.
            if (state == 2 && canRestart) {
                batch.draw(MainMenuScreen.button, 200.0F, 160.0F, 200.0F, 56.0F, 0, 0, 64, 64, true, false);
                batch.draw(MainMenuScreen.button, 400.0F, 160.0F, 200.0F, 56.0F, 0, 0, 64, 64, false, false);
                Assets.font.drawWrapped(batch, "SWAG LEVEL: " + score, 0.0F, 200.0F, 800.0F, BitmapFont.HAlignment.CENTER);
                // Uses >= so a score equal to the stored best also shows the message.
                if (score >= Settings.bestScore) {
                    Assets.font.drawWrapped(batch, "NEW HIGH SCORE!", 0.0F, 150.0F, 800.0F, BitmapFont.HAlignment.CENTER);
                }
                batch.draw(MainMenuScreen.button, 200.0F, 260.0F, 200.0F, 56.0F, 0, 0, 64, 64, true, false);
                batch.draw(MainMenuScreen.button, 400.0F, 260.0F, 200.0F, 56.0F, 0, 0, 64, 64, false, false);
                Assets.font.drawWrapped(batch, "> RESTART", 0.0F, 300.0F, 800.0F, BitmapFont.HAlignment.CENTER);
                if (YoloFish.showingPub || YoloFish.rate) {
                    InGame3D.closeSprite.setPosition(708.0F, 396.0F);
                    InGame3D.closeSprite.draw(batch);
                }
            } else if (state == 2 && !canRestart) {
                Assets.font.drawWrapped(batch, "WELCOME TO HELL!", 0.0F, 200.0F, 800.0F, BitmapFont.HAlignment.CENTER);
                Assets.font.drawWrapped(batch, "YOLO FISH IS DEAD :(", 0.0F, 300.0F, 800.0F, BitmapFont.HAlignment.CENTER);
            } else {
                int distanceScore = distance * 7;
                // Running score with the same formula as die(), as 6 zero-padded digits at the top
                // left.
                drawNumber((int) (scrollOffset * 7.0) + distanceScore, 6, 10, 470, 0);
            }

            if (paused) {
                Assets.font.drawWrapped(batch, "GAME PAUSED", 0.0F, 200.0F, 800.0F, BitmapFont.HAlignment.CENTER);
            }
            batch.end();
            return;
        }
        // Wait one frame before restarting.
        if (!wantsRestart) {
            // The first state-4 frame only clears the screen and sets wantsRestart; the next one
            // restarts, and restart() clears the flag again.
            wantsRestart = true;
            return;
        }
        if (!restarting) {
            restart();
        }
    }

    /**
     * Plays the death after a score of 150 or more: deathProgress grows by 0.03 * deltaTime per
     * frame, 0.3 per second, the world fades out, then the head slides and fades, and at 1.5,
     * about 5 s, InGame3D.state is set to 4 and the ingame3D screen is shown. The rest repeats
     * renderFrame's world drawing with alpha, endShader and fixed text. Only restart() resets
     * deathProgress.
     */
    public void renderGameOver(float deltaTime) {
        // deathProgress is 0 only on the first call, which swaps the run music for music2.
        if (deathProgress == 0.0F && Settings.soundEnabled) {
            Assets.music.stop();
        }
        if (deathProgress == 0.0F && Settings.soundEnabled) {
            Assets.music2.play();
        }
        deathProgress += 0.03F * deltaTime;
        // alpha fades the world sprites from 1 to 0 by deathProgress 1, about 3.3 s; trans starts
        // fading the head at 1/6 and is 0.2 at 1.5.
        float alpha = Math.max(1.0F - deathProgress, 0.0F);
        float trans = 1.0F - Math.max(deathProgress * 0.6F - 0.1F, 0.0F);
        float tt;
        if (deathProgress > 1.0F) {
            // tt grows from 0 at deathProgress 1 to (-headY - cameraY) at 1.5.
            tt = (-headY - cameraY) * ((deathProgress - 1.0F) * 2.0F);
        } else {
            tt = 0.0F;
        }
        // The screen switches mid-method; the rest of this frame is still drawn.
        if (deathProgress > 1.5F) {
            InGame3D.state = 4;
            MainMenuScreen.game.setScreen(YoloFish.instance.ingame3D);
        }
        GL20 gl = Gdx.gl;
        gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClear(3413);
        batch.enableBlending();
        // renderFrame calls this only in state 2, where updateWorld holds speed at 0 and lets the
        // head sink.
        if (!paused) {
            if (state == 1 || state == 2 || state == 3) {
                updateWorld(deltaTime);
            }
        }
        uiCamera.position.set(viewWidth / 2.0F, 240.0F, 0.0F);
        uiCamera.translate(0.0F, -cameraY, 0.0F);
        uiCamera.update();
        worldCamera.update();

        if (useShaders) {
            if (useBestShaders) {
                frameBuffer.begin();
            }
            gl.glClear(19797);
            Gdx.gl.glDisable(GL20.GL_BLEND);
            Gdx.gl20.glDisable(GL20.GL_DEPTH_TEST);
            // A failed compile prints the log and replaces endShader with ingameShader until
            // surfaceCreated loads it again.
            if (!endShader.isCompiled()) {
                String log = endShader.getLog();
                System.out.println(log);
                // Fall back to the in-game shader.
                endShader = ingameShader;
            }
            endShader.begin();
            timer += 100.0F * deltaTime;
            endShader.setUniformf("time", timer / 1000.0F);
            endShader.setUniformMatrix("u_worldView", worldCamera.combined);
            if (!useBestShaders) {
                endShader.setUniformMatrix("u_worldView", uiCamera.combined);
            }
            if (useBestShaders) {
                cosTexture.bind(1);
            }
            borderTexture.bind(0);
            if (useBestShaders) {
                endShader.setUniformi("cost", 1);
            }
            endShader.setUniformi("bord", 0);
            // alpha and trans uniforms are set only on a compiled program; 1 - alpha rises from 0
            // to 1 as the sprites fade.
            if (endShader.isCompiled()) {
                endShader.setUniformf("alpha", 1.0F - alpha);
                endShader.setUniformf("trans", 1.0F);
            }
            float dec = ((float) distance + (float) scrollOffset) * 48.0F / viewWidth;
            if (useBestShaders) {
                for (; dec > 2.0F; dec -= 2.0F) ;
            }
            if (!useBestShaders) {
                for (; dec > 2.0F; dec -= 2.0F) ;
            }
            float yauf = -cameraY / 480.0F;
            endShader.setUniformf("decxc", dec);
            endShader.setUniformf("decyc", yauf);

            int i = 3;
            for (double d = -scrollOffset * 48.0; d < 800.0; d += 48.0) {
                endShader.setUniformf("haut", (float) (0.5 - waveAmplitude - offsets[(i + distance) % wrapSize]) / 480.0F * 800.0F + cameraY / 480.0F - 0.05F);
                endShader.setUniformf("bas", (float) (waveAmplitude + 0.5 - offsets[(i + distance) % wrapSize]) / 480.0F * 800.0F + cameraY / 480.0F + 0.05F);
                endShader.setUniformf("decx", (float) d);
                mesh.render(endShader, GL20.GL_TRIANGLES);
                i++;
            }
            endShader.end();
            if (useBestShaders) {
                frameBuffer.end();
            }
        }

        batch.setProjectionMatrix(worldCamera.combined);
        batch.begin();
        if (useShaders && useBestShaders) {
            batch.disableBlending();
            Texture t = frameBuffer.getColorBufferTexture();
            batch.draw(t, 0.0F, 0.0F, 800.0F, 480.0F, 0, 0, frameBuffer.getWidth(), frameBuffer.getHeight(), false, true);
            batch.enableBlending();
        }

        batch.setProjectionMatrix(uiCamera.combined);

        int column = 0;
        for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
            int index = (column + distance) % wrapSize;
            if (flags[index] == 1) {
                leftPipeSprite.setPosition((float) x - 64.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index])) - 24.0F);
                leftPipeSprite.draw(batch, alpha);
            } else if (flags[index] == 2) {
                rightPipeSprite.setPosition((float) x - 64.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index])) - 24.0F);
                rightPipeSprite.draw(batch, alpha);
            }
            column++;
        }
        for (int i = 0; i < spriteCount; i++) {
            int slot = wrapSize - 1 - (distance + wrapSize - 1 - spriteSlot[i]) % wrapSize;
            float x = (float) (slot * 48.0F - scrollOffset * 48.0 + spriteRandom[i] * 18.0 - 6.0);
            debrisSprite.setPosition(x, (float) (800.0 * 0.5 - (waveAmplitude + offsets[(slot + distance) % wrapSize]) * 800.0 - 24.0
                    + spriteProgress[i] * (800.0 * waveAmplitude * 2.0 - 48.0)));
            debrisSprite.draw(batch, alpha);
        }
        column = 0;
        for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
            double amplitude = 30.0;
            double swing;
            if (distance * 7 > 2800 && (column + distance) % 2 == 0) {
                if (distance * 7 < 3300) {
                    swing = (distance * 7 - 2800.0) * 27.0 / 500.0 + 3.0;
                } else {
                    swing = 30.0;
                }
            } else {
                swing = 3.0;
            }
            if (distance * 7 > 5500 && (column + distance) % 2 == 0) {
                swing = 50.0;
                if (distance * 7 < 6000) {
                    swing = (distance * 7 - 5500.0) * 17.0 / 500.0 + 30.0;
                }
            }
            if (distance * 7 > 5500 && (column + distance) % 2 == 1) {
                if (distance * 7 < 6000) {
                    amplitude = (distance * 7 - 5500.0) * 27.0 / 500.0 + 3.0;
                }
            } else {
                amplitude = swing;
            }
            int index = (column + distance) % wrapSize;
            if (obstacleY[index] != -10.0) {
                float rx = (float) (Math.cos(index + timer / 400.0) * 2.0);
                float ry = (float) (Math.cos(index + timer / 300.0) * amplitude);
                float rr = (float) (Math.cos(index + timer / 600.0) * 3.0) - 1.0F;
                Sprite oss = obstacleSprite;
                if (obstacleKind[index] == 2) {
                    rx = (float) (Math.cos(index + timer / 300.0) * amplitude);
                    ry = (float) (Math.cos(index + timer / 300.0) * 3.0);
                    oss = barSprite;
                } else if (obstacleKind[index] == 3) {
                    rx = (float) (Math.sin(index + timer / 300.0) * 100.0);
                    ry = (float) (Math.cos(index + timer / 300.0) * 100.0);
                    rr = -(float) Math.toDegrees(index + timer / 300.0) - 90.0F;
                    oss = wheelSprite;
                }
                double spriteX = rx + x;
                double spriteY = ry + 800.0 * 0.5;
                oss.setPosition((float) spriteX, (float) (spriteY - obstacleY[index] * 800.0 - 48.0 - 12.0));
                oss.rotate(rr);
                oss.draw(batch, alpha);
                oss.rotate(-rr);
                // Same hit test as in renderFrame; die() returns at once here, since the run is
                // already in state 2 with no lives left.
                double playerX = 15.0 * 48.0 * 0.166;
                if (playerX - 4.0 > spriteX + 12.0 && playerX - 48.0 + 12.0 < spriteX + 72.0 - 24.0) {
                    double playerTop = 800.0 * 0.5 - heights[playerSlot] * 800.0 - 24.0;
                    if (playerTop + 48.0 - 20.0 > spriteY - obstacleY[index] * 800.0 - 48.0 + 4.0
                            && playerTop + 20.0 < spriteY - obstacleY[index] * 800.0 - 48.0 + 72.0 - 20.0) {
                        die();
                    }
                }
            }
            column++;
        }
        for (int i = 2; i < playerSlot + 1; i++) {
            // state is 2 here, so only the player's head at slot 30 is drawn, lifted by tt and
            // faded by trans.
            if (i == playerSlot || i == 18 && state != 2 || i == 6 && state != 2) {
                double y = heights[i];
                if (i != playerSlot) {
                    y = (1.0 - subTick) * heights[i] + subTick * heights[i + 1];
                }
                float yy = (float) (400.0 - 800.0 * y - 24.0);
                float slot = i;
                float xx = (float) (0.46F * slot * 48.0F * 0.166 - 48.0) + slot - 5.0F;
                headX = xx;
                headY = yy;
                headRotation = (float) yVelocity * (slot / 2.0F + 10.0F);
                headSprite.setPosition(xx, yy + tt);
                headSprite.rotate(headRotation);
                headSprite.draw(batch, trans);
                headSprite.rotate(-headRotation);
            }
        }
        column = 0;
        for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
            int index = (column + distance) % wrapSize;
            if (extraKinds[index] == 1) {
                spikeSprite.setPosition((float) x - 8.0F + 16.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index]) - 8.0 + 24.0 + wobbleY[index]));
                spikeSprite.draw(batch, alpha);
            } else if (extraKinds[index] == 2) {
                ballSprite.setPosition((float) x + 16.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index]) + 24.0 + wobbleY[index]));
                ballSprite.draw(batch, alpha);
            }
            if (sideKinds[index] == 1) {
                spikeSprite.setPosition((float) x - 8.0F + 16.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0 - 24.0 - 8.0 - sideWobbleY[index]));
                spikeSprite.draw(batch, alpha);
            } else if (sideKinds[index] == 2) {
                ballSprite.setPosition((float) x + 16.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0 - 24.0 - sideWobbleY[index]));
                ballSprite.draw(batch, alpha);
            }
            column++;
        }
        column = 0;
        for (double x = -scrollOffset * 48.0 - 144.0; x < 944.0; x += 48.0) {
            int index = (column + distance) % wrapSize;
            if (topKinds[index] == 0) {
                blockSprite.setPosition((float) x - 8.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index])) - 8.0F);
                blockSprite.draw(batch, alpha);
            } else if (topKinds[index] == 1) {
                rockSprite.setPosition((float) x, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index])));
                rockSprite.draw(batch, alpha);
            } else if (topKinds[index] == 2) {
                rockbleuSprite.setPosition((float) x - 2.0F, (float) (800.0 * 0.5 + 800.0 * (waveAmplitude - offsets[index])) - 12.0F);
                rockbleuSprite.draw(batch, alpha);
            }
            if (bottomKinds[index] == 0) {
                blockSprite.setPosition((float) x - 8.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0) - 8.0F);
                blockSprite.draw(batch, alpha);
            } else if (bottomKinds[index] == 1) {
                rockSprite.setPosition((float) x, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0));
                rockSprite.draw(batch, alpha);
            } else if (bottomKinds[index] == 2) {
                metalSprite.setPosition((float) x - 2.0F, (float) (800.0 * 0.5 - 800.0 * (waveAmplitude + offsets[index]) - 48.0) + 4.0F);
                metalSprite.draw(batch, alpha);
            }
            column++;
        }
        batch.end();
        batch.setProjectionMatrix(worldCamera.combined);
        batch.begin();
        // Both lines stay fully opaque over the fading world.
        Assets.font.drawWrapped(batch, "WELCOME TO HELL!", 0.0F, 200.0F, 800.0F, BitmapFont.HAlignment.CENTER);
        Assets.font.drawWrapped(batch, "YOLO FISH IS DEAD :(", 0.0F, 300.0F, 800.0F, BitmapFont.HAlignment.CENTER);
        batch.end();
    }

    /**
     * Draws nb as digits digits from the least significant, 23 px apart, with leading zeros,
     * dropping higher digits. With digits 6, decal 0 and x 10 the offset term adds 23 * 5 = 115,
     * so the ones digit lands at x 125 and the sixth at 10, and 703 shows as 000703. A 1 is nudged
     * 7 px right.
     */
    public void drawNumber(int nb, int digits, int x, int y, int decal) {
        for (int i = 0; i < digits; ++i) {
            int digit = nb % 10;
            Assets.font.draw(batch, "" + digit, (digit == 1 ? 7 : 0) + x - 23 * i - 23 * (digits * decal / 2 - digits + 1), y);
            nb /= 10;
        }
    }

    /**
     * Resets the run: clears speed, scroll, camera and player state, refills every ring entry as a
     * flat tunnel with no obstacles, zeros the heights history, reseeds the noise grid and debris,
     * starts the run music silent for renderFrame's fade-in, and finally sets state 1. restarting
     * stays true throughout so renderFrame cannot start it again.
     */
    public void restart() {
        // fadeOutDone true makes renderFrame take the fade-in branch.
        fadeOutDone = true;
        lives = 3;
        restarting = true;
        deathProgress = 0.0F;

        System.out.println("c'est parti, on restart");
        difficultyLevel = 0;
        spriteCount = 8;
        if (useShaders) {
            fboRegion = new Vector2(frameBuffer.getWidth(), frameBuffer.getHeight());
        }
        Assets.font.setColor(0.84313726F, 0.98039216F, 1.0F, 1.0F);
        Assets.font.setScale(0.65F);
        timer = 0.0F;

        hasRecord = false;
        wasTouched = false;
        // Starting speed: 10 walls per second.
        speed = 10.0;
        yVelocity = 0.0;
        noiseValue = 0.0;
        scrollOffset = 0.0;
        subTick = 0.0;
        distance = 0;
        pipeOffset = 0.0;
        lastGapIndex = 0;
        smoothCameraY = 0.0F;
        topType = 0;
        bottomType = 0;
        topCounter = 0;
        bottomCounter = 0;
        for (int i = 0; i < wrapSize; i++) {
            for (int j = 0; j < wrapSize; j++) {
                noise[i][j] = (float) Math.random();
            }
        }
        // Fills all bufferSize entries with the same pipe and type rules as updateWorld, except
        // that counters restart at 0 to 3 here; offsets start at 0 and obstacleY at -10.0.
        for (int i = 0; i < bufferSize; i++) {
            extraKinds[i] = (int) (Math.random() * 3.0) + 1;
            wobbleY[i] = Math.random() * 3.0 * 200.0;
            sideKinds[i] = (int) (Math.random() * 3.0) + 1;
            sideWobbleY[i] = Math.random() * 3.0 * 200.0;
            if (Math.random() > 0.1 && i - lastGapIndex < 8) {
                flags[i] = 0;
            } else {
                flags[i] = (int) (Math.random() * 2.0) + 1;
                lastGapIndex = i;
            }
            offsets[i] = 0.0;
            topKinds[i] = topType;
            bottomKinds[i] = bottomType;
            obstacleY[i] = -10.0;
            // Change the level types when their counters run out.
            if (--topCounter <= 0) {
                topCounter = (int) (Math.random() * 4.0);

                if (topType == 2.0) {
                    topType = (int) (Math.random() * 3.0);
                } else if (topType != 2.0) {
                    topType = 2;
                }
            }
            if (--bottomCounter <= 0) {
                bottomCounter = (int) (Math.random() * 4.0);
                if (bottomType == 2.0) {
                    bottomType = (int) (Math.random() * 3.0);
                } else if (bottomType != 2.0) {
                    bottomType = 2;
                }
            }
        }
        // The fill above counts pipes by index; play counts them by distance, which starts at 0.
        lastGapIndex = 0;
        // Zeros every history slot up to playerSlot, putting all heads at height 0.
        for (int i = 0; i < playerSlot + 1; i++) {
            heights[i] = 0.0;
        }
        tickCounter = 0;
        for (int i = 0; i < spriteCount; i++) {
            spriteSlot[i] = (int) (Math.random() * ringSize);
            spriteRandom[i] = Math.random();
            // A random start progress spreads the debris along its paths from the first frame.
            spriteProgress[i] = Math.random();
            spriteSpeed[i] = (Math.random() * 300.0 + 200.0) / 4000.0;
        }
        boosting = false;
        musicOn = false;
        shakeAmount = 0.0F;
        timer = 0.0F;
        System.out.println("la musique");
        if (Settings.soundEnabled) {
            int r = (int) (Math.random() * 1.0);
            if (Assets.menuMusic.isPlaying()) {
                Assets.menuMusic.stop();
            }
            if (r < 3) {
                System.out.println("la musique");
                // Starts silent; renderFrame's fade-in lifts it to half volume over the 1000 ms
                // counted from stateStartTime, set below.
                Assets.music.setVolume(0.0F);
                Assets.music.play();
            }
            fadeInDone = false;
            stateStartTime = System.currentTimeMillis();
        }
        System.out.println("c bon on est pret");
        restarting = false;
        System.out.println("jviens de lancer le moteur");
        // Set last, once everything is ready, so the next renderFrame plays; wantsRestart is
        // cleared for the next restart.
        state = 1;
        wantsRestart = false;
        System.gc();
    }

    /**
     * Load all the sprites, shaders and the background mesh.
     */
    public void surfaceCreated() {
        System.out.println("Surface Created Ingame.");
        batch = new SpriteBatch();
        renderer = new Vector3();
        // Integer maths: a 1280x720 screen gives 853, capped at 800, and a 1024x768 screen gives
        // 640.
        viewWidth = Math.min(Gdx.graphics.getWidth() * 480 / Gdx.graphics.getHeight(), 800);
        uiCamera = new OrthographicCamera(viewWidth, 480.0F);
        uiCamera.position.set(viewWidth / 2.0F, 240.0F, 0.0F);
        worldCamera = new OrthographicCamera(800.0F, 480.0F);
        worldCamera.position.set(400.0F, 240.0F, 0.0F);
        if (useShaders) {
            // useBestShaders picks the vertex and fragment pair named with "best"; otherwise the
            // plain pair is loaded.
            ingameShader = new ShaderProgram(Gdx.files.internal("data/data/shaders/ingame" + (useBestShaders ? "best" : "") + ".vertex.glsl").readString(),
                    Gdx.files.internal("data/data/shaders/ingame" + (!useBestShaders ? "" : "best") + ".fragment.glsl").readString());
            endShader = new ShaderProgram(Gdx.files.internal("data/data/shaders/ingameend.vertex.glsl").readString(),
                    Gdx.files.internal("data/data/shaders/ingameend.fragment.glsl").readString());
            // 256x256 with no depth buffer; its texture is stretched to 800x480 when drawn.
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, 256, 256, false);
        }
        particles = new ParticleEffect();
        particles.load(Gdx.files.internal("data/explosion1"), Gdx.files.internal("data"));

        // Without the best shaders the mesh is 3 columns 16 px wide (48 / 3), each 60 rows of two
        // vertices: 360 vertices of 9 floats (position xyz, colour rgba, texture uv) and 59 quads
        // per column as two triangles, 1062 indices.
        if (!useBestShaders) {
            mesh = new Mesh(true, 360, 1062, VertexAttribute.Position(), VertexAttribute.ColorUnpacked(), VertexAttribute.TexCoords(0));
            int columns = 3;
            float vertices[] = new float[120 * 3 * 9];
            short[] indices = new short[columns * 59 * 6];
            for (int i = 0; i < columns; i++) {
                float x = ((float) i * 48) / columns;
                for (int j = 0; j < 60; j++) {
                    // Rows run from y -216 at j 0 to 1032 at j 59, about 21 px apart, well beyond
                    // the 480 px screen.
                    float y = j * 480.0F / 59 * 2.6F - 312.0F + 160.0F - 64.0F;
                    // Each column holds 120 vertices, 18 floats per row.
                    int offsetVertex = i * 60 * 9 * 2 + j * 9 * 2;
                    vertices[0 + offsetVertex] = x;
                    vertices[1 + offsetVertex] = y;
                    vertices[2 + offsetVertex] = 0;
                    vertices[3 + offsetVertex] = 1;
                    vertices[4 + offsetVertex] = 1;
                    vertices[5 + offsetVertex] = 1;
                    vertices[6 + offsetVertex] = 1;
                    vertices[7 + offsetVertex] = 1;
                    vertices[8 + offsetVertex] = 1;
                    offsetVertex += 9;
                    // Second vertex
                    vertices[0 + offsetVertex] = x + ((float) 48) / columns;
                    vertices[1 + offsetVertex] = y;
                    vertices[2 + offsetVertex] = 0;
                    vertices[3 + offsetVertex] = 1;
                    vertices[4 + offsetVertex] = 1;
                    vertices[5 + offsetVertex] = 1;
                    vertices[6 + offsetVertex] = 1;
                    vertices[7 + offsetVertex] = 1;
                    vertices[8 + offsetVertex] = 1;
                }
                int shift = i * 59 * 6;
                for (int j = 0; j < 59; j++) {
                    // p is the left vertex of row j in column i; (p, p + 1, p + 3) and (p + 3, p +
                    // 2, p) cover the quad between rows j and j + 1.
                    short p = (short) (2 * j + i * 120);
                    indices[6 * j + shift] = (short) (p + 0);
                    indices[6 * j + 1 + shift] = (short) (p + 1);
                    indices[6 * j + 2 + shift] = (short) (p + 3);
                    indices[6 * j + 3 + shift] = (short) (p + 3);
                    indices[6 * j + 4 + shift] = (short) (p + 2);
                    indices[6 * j + 5 + shift] = (short) (p + 0);
                }
            }
            mesh.setVertices(vertices);
            mesh.setIndices(indices);
        } else {
            // With the best shaders one 48x480 quad is enough, its v coordinate going from 1 at
            // the bottom to 0 at the top.
            mesh = new Mesh(true, 4, 6, VertexAttribute.Position(), VertexAttribute.ColorUnpacked(), VertexAttribute.TexCoords(0));
            mesh.setVertices(new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F,
                    48.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                    48.0F, 480.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F,
                    0.0F, 480.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F});
            mesh.setIndices(new short[]{0, 1, 2, 2, 3, 0});
        }
        Assets.font.setColor(0.84313726F, 0.98039216F, 1.0F, 1.0F);
        if (!useShaders) {
            earthriseSprite = new Sprite(loadTexture("earthrise.png"));
            earthriseSprite.setSize(481.0F, 800.0F);
            earthbordSprite = new Sprite(loadTexture("earthbord.png"));
            earthbord2Sprite = new Sprite(loadTexture("earthbord2.png"));
            earthbord3Sprite = new Sprite(loadTexture("earthbord3.png"));
            earthbordSprite.setSize(49.0F, 49.0F);
            earthbord2Sprite.setSize(49.0F, 49.0F);
            earthbord3Sprite.setSize(49.0F, 49.0F);
        }
        // Every game sprite is a region of this one atlas; wheelSprite shares its region with
        // rockbleuSprite and spareSprite with metalSprite.
        Texture assetsTexture = loadTexture("cailloux.png");
        borderTexture = loadTexture("bord.png");
        cosTexture = loadTexture("cos.png");
        Texture.TextureWrap wrap = Texture.TextureWrap.Repeat;
        // Repeat wrapping for the two textures the shaders sample.
        borderTexture.setWrap(wrap, wrap);
        cosTexture.setWrap(wrap, wrap);
        headSprite = new Sprite(assetsTexture, 0, 192, 64, 64);
        blockSprite = new Sprite(assetsTexture, 64, 64, 64, 64);
        spikeSprite = new Sprite(assetsTexture, 0, 64, 64, 64);
        leftPipeSprite = new Sprite(assetsTexture, 129, 64, 63, 64);
        rightPipeSprite = new Sprite(assetsTexture, 192, 64, 64, 64);
        ballSprite = new Sprite(assetsTexture, 0, 0, 64, 64);
        rockSprite = new Sprite(assetsTexture, 64, 0, 64, 64);
        rockbleuSprite = new Sprite(assetsTexture, 192, 0, 64, 64);
        metalSprite = new Sprite(assetsTexture, 128, 0, 64, 64);
        wheelSprite = new Sprite(assetsTexture, 192, 0, 64, 64);
        spareSprite = new Sprite(assetsTexture, 128, 0, 64, 64);
        obstacleSprite = new Sprite(assetsTexture, 128, 128, 128, 128);
        barSprite = new Sprite(assetsTexture, 0, 128, 64, 64);
        debrisSprite = new Sprite(assetsTexture, 65, 128, 63, 64);
        // Origins set the pivot for the rotations in the draw loops; the head turns around (24,
        // 24).
        headSprite.setSize(48.0F, 44.0F);
        headSprite.setOrigin(24.0F, 24.0F);
        blockSprite.setSize(64.0F, 64.0F);
        spikeSprite.setSize(48.0F, 48.0F);
        leftPipeSprite.setSize(176.0F, 192.0F);
        rightPipeSprite.setSize(176.0F, 192.0F);
        ballSprite.setSize(48.0F, 48.0F);
        rockSprite.setSize(48.0F, 48.0F);
        metalSprite.setSize(52.0F, 56.0F);
        rockbleuSprite.setSize(52.0F, 56.0F);
        wheelSprite.setSize(72.0F, 72.0F);
        spareSprite.setSize(72.0F, 72.0F);
        obstacleSprite.setSize(96.0F, 72.0F);
        barSprite.setSize(72.0F, 72.0F);
        obstacleSprite.setOrigin(36.0F, 36.0F);
        barSprite.setOrigin(36.0F, 36.0F);
        debrisSprite.setSize(32.0F, 32.0F);
        assetsLoaded = true;
    }
}
