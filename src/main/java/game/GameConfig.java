/*
 * Holds constant tables as static final arrays: colors, per-level texture names and numeric
 * settings. Final fixes only the array references, so the elements can still be changed at
 * runtime.
 */
package game;

public class GameConfig {

    /**
     * Each color is four floats from 0 to 1; channels written as 0 to 255 values are divided by
     * 255, so 253/255f is about 0.99.
     */
    public static final float[] colorGray = {0.6f, 0.6f, 0.6f, 1f};
    public static final float[] colorOrange = {253 / 255f, 155 / 255f, 88 / 255f, 1f};
    public static final float[] colorSlate = {108 / 255f, 122 / 255f, 155 / 255f, 1f};
    public static final float[] colorBlack = {0f, 0f, 0f, 1f};

    /**
     * Seven rows of three file names each; five rows share the same last name.
     */
    public static final String[][] levelTextures = {
            new String[]{"requin7.png", "requin7.png", "eau2.png"},
            new String[]{"color_5sh.png", "color_5.jpg", "eau2.png"},
            new String[]{"ship3sh.png", "fighter_2.jpg", "eau2.png"},
            new String[]{"orangesh.png", "orange2.jpg", "eau2.png"},
            new String[]{"color_f2sh.png", "color_f2.jpg", "eau2.png"},
            new String[]{"orangesh.png", "mort.png", "flash2.png"},
            new String[]{"ship4sh.png", "mort.png", "red.png"}
    };
    /**
     * Seven values, as many as levelTextures has rows.
     */
    public final static float[] levelOffsets = {0, 0, -2, -10, 0, 0, 0};

    public final static float[][] enemyStats = {
            {6.5f, 0f, 0f, 1.9f, 0.18f},
            {6, 100.22f, 0f, 3.5f, 0.2f},
            {6, 0f, 0f, 3.5f, 0.2f}
    };
}
