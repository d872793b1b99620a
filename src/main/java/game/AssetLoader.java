/*
 * Loads the game's models, fonts, music and sounds into shared static fields in one blocking call,
 * and can be called again to reload them. Music and sounds come straight from the audio backend,
 * while models and fonts go through one lazily created AssetManager. The ready flag is false while
 * the call runs, and loaded records that an earlier load finished.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class AssetLoader {

    /**
     * Set only at the end of a completed load; a later call sees it and releases the previous
     * objects first.
     */
    public static boolean loaded;
    /**
     * False from the start of loadAssets until its last line, so it stays false if any load step
     * throws.
     */
    public static boolean ready;

    public static ModelInstance requinModel;
    public static ModelInstance fighterModel;
    public static ModelInstance missileModel;
    public static Music ingameMusic;
    public static Music starboundMusic;
    public static Music menuMusic;
    public static Sound boomSound;
    public static Sound blamSound;
    public static Sound launchSound;
    public static BitmapFont font;
    public static BitmapFont exFont;
    /**
     * Created on first use and reused by each later call.
     */
    public static AssetManager assetManager;

    public static void loadAssets() {
        ready = false;
        System.out.println("Loading Assets");
        if (assetManager == null)
            assetManager = new AssetManager();

        // Runs only on a repeat call. The old music and sound objects are released and the manager
        // cleared before the fields are overwritten.
        if (loaded) {
            if (ingameMusic.isPlaying())
                ingameMusic.stop();
            if (starboundMusic.isPlaying())
                starboundMusic.stop();
            if (menuMusic.isPlaying())
                menuMusic.stop();
            ingameMusic.dispose();
            starboundMusic.dispose();
            menuMusic.dispose();
            boomSound.dispose();
            launchSound.dispose();
            blamSound.dispose();
            // Clearing the manager unloads and disposes the models and fonts it loaded, which is
            // why the model instances are rebuilt below on every call; music and sounds are not
            // held by the manager, so they are disposed one by one above.
            assetManager.clear();
        }

        //font texture filtering:
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        // Linear filtering for both magnification and minification; the same parameter object is
        // passed to both font loads.
        param.magFilter = param.minFilter = Texture.TextureFilter.Linear;

        //load music and sounds:
        ingameMusic = Gdx.audio.newMusic(Gdx.files.internal("data/ingame2.mp3"));
        starboundMusic = Gdx.audio.newMusic(Gdx.files.internal("data/starbound.mp3"));
        menuMusic = Gdx.audio.newMusic(Gdx.files.internal("data/menu.mp3"));
        boomSound = Gdx.audio.newSound(Gdx.files.internal("data/boom.wav"));
        launchSound = Gdx.audio.newSound(Gdx.files.internal("data/launch.wav"));
        blamSound = Gdx.audio.newSound(Gdx.files.internal("data/blam.wav"));
        ingameMusic.setLooping(true);
        starboundMusic.setLooping(true);
        menuMusic.setLooping(true);
        // Volumes run from 0 to 1: the in-game and menu tracks play at 0.4, the starbound track at
        // half that.
        ingameMusic.setVolume(0.4f);
        starboundMusic.setVolume(0.2f);
        menuMusic.setVolume(0.4f);

        assetManager.load("data/objs/requin8.g3db", Model.class);
        assetManager.load("data/objs/military_space_fighter_2.g3db", Model.class);
        assetManager.load("data/objs/missile2.g3db", Model.class);
        assetManager.load("data/ex.fnt", BitmapFont.class, param);
        assetManager.load("data/font.fnt", BitmapFont.class, param);

        // Must come after every load call and before any get, because the get calls below read
        // the files queued above.
        assetManager.finishLoading();
        // Each ModelInstance wraps a Model the manager owns; only the requin instance gets a
        // uniform 0.2 scale on all three axes.
        requinModel = new ModelInstance(assetManager.get("data/objs/requin8.g3db", Model.class));
        requinModel.transform.scale(0.2f, 0.2f, 0.2f);
        fighterModel = new ModelInstance(assetManager.get("data/objs/military_space_fighter_2.g3db", Model.class));
        missileModel = new ModelInstance(assetManager.get("data/objs/missile2.g3db", Model.class));
        font = assetManager.get("data/font.fnt", BitmapFont.class);
        // Channels are 0 to 1 floats, giving red 1, green 161/255 (about 0.63), blue 0 and full
        // alpha.
        font.setColor(1f, 161 / 255f, 0, 1f);
        // Keeps fractional draw positions instead of rounding them to whole pixels.
        font.setUseIntegerPositions(false);
        exFont = assetManager.get("data/ex.fnt", BitmapFont.class);
        exFont.setColor(125 / 255f, 233 / 255f, 1f, 1f);
        exFont.setUseIntegerPositions(false);
        // The font comes fresh from the manager on each call, after the clear on repeat calls, so
        // this scaling does not build up across reloads.
        exFont.scale(1.5f);
        // Runs only when a game screen instance exists, and always before ready becomes true.
        if (GameScreen2.instance != null)
            GameScreen2.instance.loadTextures();
        loaded = true;
        ready = true;
    }

}
