package game;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import net.brironix.yolofish.YoloFish;

/**
 * Desktop start: an 800x480 window running the game with the desktop services.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        YoloFish.actionResolver = new DesktopPlatformServices();
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "Yolo Fish";
        config.width = 800;
        config.height = 480;
        new LwjglApplication(new YoloFish(), config);
    }
}
