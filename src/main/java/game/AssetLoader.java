package game;

import a.i_2;
import b.e_2;
import i.o_2;
import k.g_2;

/**
 * Holds all music, sounds, models and fonts in static fields. loadAssets may run again to reload
 * them.
 */
public class AssetLoader {

    public static boolean loaded;
    public static boolean ready;

    public static g_2 requinModel;
    public static g_2 fighterModel;
    public static g_2 missileModel;
    public static e.a_2 ingameMusic;
    public static e.a_2 starboundMusic;
    public static e.a_2 menuMusic;
    public static e.b_2 boomSound;
    public static e.b_2 blamSound;
    public static e.b_2 launchSound;
    public static j.b_2 font;
    public static j.b_2 exFont;
    public static e_2 assetManager;

    public static void loadAssets() {
        // Stays false until every field below is filled, so other code can wait on it.
        ready = false;
        System.out.println("Loading Assets");
        if (assetManager == null)
            assetManager = new e_2();

        // Runs only on a repeat call. The old music objects and the manager are handled before the
        // fields are overwritten.
        if (loaded) {
            if (ingameMusic.z())
                ingameMusic.B();
            if (starboundMusic.z())
                starboundMusic.B();
            if (menuMusic.z())
                menuMusic.B();
            assetManager.I();
        }

        //font texture filtering:
        c.c_2.a_2 param = new c.c_2.a_2();
        // Both filter settings use Linear for the font textures loaded below.
        param.d = param.e = o_2.b_2.Linear;

        //load music and sounds:
        ingameMusic = i_2.c.l(i_2.e.b("data/ingame2.mp3"));
        starboundMusic = i_2.c.l(i_2.e.b("data/starbound.mp3"));
        menuMusic = i_2.c.l(i_2.e.b("data/menu.mp3"));
        boomSound = i_2.c.w(i_2.e.b("data/boom.wav"));
        launchSound = i_2.c.w(i_2.e.b("data/launch.wav"));
        blamSound = i_2.c.w(i_2.e.b("data/blam.wav"));
        ingameMusic.o(true);
        starboundMusic.o(true);
        menuMusic.o(true);
        ingameMusic.q(0.4f);
        starboundMusic.q(0.2f);
        menuMusic.q(0.4f);

        assetManager.Y("data/objs/requin8.g3db", k.e_2.class);
        assetManager.Y("data/objs/military_space_fighter_2.g3db", k.e_2.class);
        assetManager.Y("data/objs/missile2.g3db", k.e_2.class);
        assetManager.Z("data/ex.fnt", j.b_2.class, param);
        assetManager.Z("data/font.fnt", j.b_2.class, param);

        // Must come after every Y/Z queue call and before any L lookup, because the L calls below
        // read the files queued above.
        assetManager.J();
        requinModel = new g_2(assetManager.L("data/objs/requin8.g3db", k.e_2.class));
        requinModel.e.n(0.2f, 0.2f, 0.2f);
        fighterModel = new g_2(assetManager.L("data/objs/military_space_fighter_2.g3db", k.e_2.class));
        missileModel = new g_2(assetManager.L("data/objs/missile2.g3db", k.e_2.class));
        font = assetManager.L("data/font.fnt", j.b_2.class);
        // 161/255 is about 0.63, giving the colour (1, 0.63, 0, 1).
        font.N(1f, 161 / 255f, 0, 1f);
        font.P(false);
        exFont = assetManager.L("data/ex.fnt", j.b_2.class);
        exFont.N(125 / 255f, 233 / 255f, 1f, 1f);
        exFont.P(false);
        exFont.J().j(1.5f);
        // Textures are reloaded only when a GameScreen2 instance already exists.
        if (GameScreen2.instance != null)
            GameScreen2.instance.loadTextures();
        // If anything above throws, ready stays false.
        loaded = true;
        ready = true;
    }

}
