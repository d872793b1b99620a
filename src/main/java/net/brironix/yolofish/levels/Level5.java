package net.brironix.yolofish.levels;

import java.util.Arrays;

import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.SectionTypesBuilder;

/**
 * Builds the section types of levels 4 (desert) and 7 (snow). Every field stays null until init()
 * runs. Profiles run in x (side) and y (down is positive), the road at y 0 from -4 to 4.
 */
public class Level5 extends SectionTypesBuilder {

    public static SectionType l5piste1 = null;
    public static SectionType l5piste1A = null;
    public static SectionType l5piste1A2 = null;
    public static SectionType l5tunnelDebut = null;
    public static SectionType l5tunnelMiddle1 = null;
    public static SectionType l5tunnelMiddle2 = null;
    public static SectionType l5piste2 = null;
    public static SectionType l5piste2M = null;
    public static SectionType l5piste3 = null;
    public static SectionType l5piste3Debut = null;
    public static SectionType l5piste4 = null;
    public static SectionType l5piste4Debut = null;

    public static float[] blackDesert = {0.23f, 0.16f, 0.09f, 1f};
    public static float[] blueDesert = {0.93f, 0.80f, 0.58f, 1f};
    public static float[] blackSnow = {0.09f, 0.11f, 0.16f, 1f};
    public static float[] blueSnow = {0.84f, 0.90f, 0.96f, 1f};

    /**
     * LevelFactory points these at the desert or snow pair before init(). The open sections get
     * blue as fog color and the tunnel sections black.
     */
    public static float[] black = blackDesert;
    public static float[] blue = blueDesert;

    public static void init(){

        l5piste1 = getL5Piste1(0);
        l5piste1A = getL5Piste1(-1);
        l5piste1A2 = getL5Piste1(1);
        l5tunnelMiddle1 = getL5Tunnel(false, false);
        l5tunnelMiddle2 = getL5Tunnel(false, true);
        l5tunnelDebut = getL5Tunnel(true, false);
        l5piste2 = getL5Piste2(false);
        l5piste2M = getL5Piste2(true);
        l5piste3 = getL5Piste3(false);
        l5piste3Debut = getL5Piste3(true);
        l5piste4 = getL5Piste4(false);
        l5piste4Debut = getL5Piste4(true);

    }

    private static SectionType getL5Piste1(int rocher){
        // Road in a valley. rocher -1 or 1 adds a rock face on that slope, facing the player.
        double[] coordsX = {-12, -6, -4, 0, 4, 6, 12,  8*rocher-1.5, 8*rocher-1.5, 8*rocher+1.5, 8*rocher+1.5};
        double[] coordsY = {-3, -1, 0, 0, 0, -1, -3,  -1, -4, -1, -3.5};
        int[] texX       = {0,3,4,8,12,13,16,14,14,16,16};
        int[] finSeg     = {0,0,0,0,0,0,1,2,3};
        double[] texY    = {1,1,1,1,1,1,1,0,1,0,1};
        int n = rocher==0 ? 7 : 11;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, rocher==0 ? 7 : 9), blue);
    }

    private static SectionType getL5Tunnel(boolean debut, boolean poutre){
        // Rock tunnel seen from inside, in two halves meeting at the top. poutre adds a beam under
        // the vault, and debut both the beam and the portal wall around an opening 10 wide, 3 high.
        double[] coordsX = {0, 4, 5, 4.5, 2.5, 0,  0, -2.5, -4.5, -5, -4, 0,  2, -2,
                -13, -13, -5, -5,  5, 5, 13, 13,  -5, -5, 5, 5};
        double[] coordsY = {0, 0, -1.5, -3.5, -5, -5.3,  -5.3, -5, -3.5, -1.5, 0, 0,  -4.8, -4.8,
                -2, -8, 0, -8,  0, -8, -2, -8,  -3, -8, -3, -8};
        int[] texX       = {8,12,13,15,16,16,16,16,15,13,12,8, 0,2, 0,0,4,4, 12,12,16,16, 4,4,12,12};
        int[] finSeg     = {0,0,0,0,0,1,0,0,0,0,0,1, 0,1, 2,3,2,3,2,3};
        double[] texY    = {1,1,1,1,1,1,1,1,1,1,1,1, 1,1, 0,1,0,1, 0,1,0,1, 0,1,0,1};
        int n = debut ? 26 : poutre ? 14 : 12;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, debut ? 20 : n), black);
    }

    private static SectionType getL5Piste2(boolean portique){
        // Raised causeway with low walls. portique adds a gate over it: two posts and a lintel.
        double[] coordsX = {-10, -4.5, -4, -4, 4, 4, 4.5, 10,  -4.5, -4.5, -4, -4,  4, 4, 4.5, 4.5,  -4, -4, 4, 4};
        double[] coordsY = {3, -0.5, -0.5, 0, 0, -0.5, -0.5, 3,  -0.5, -4.5, -0.5, -4.5,  -0.5, -4.5, -0.5, -4.5,  -3.5, -4.5, -3.5, -4.5};
        int[] texX       = {0,3,4,5,11,12,13,16, 14,14,15,15, 14,14,15,15, 14,14,16,16};
        int[] finSeg     = {0,0,0,0,0,0,0,1,2,3,2,3,2,3};
        double[] texY    = {1,1,1,1,1,1,1,1, 0,1,0,1, 0,1,0,1, 0,1,0,1};
        int n = portique ? 20 : 8;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, portique ? 14 : 8), blue);
    }

    private static SectionType getL5Piste3(boolean debut){
        // Road across an open plain. debut adds a marker post facing the player on each side.
        double[] coordsX = {-16, -5, 5, 16,  -6, -6, -5.4, -5.4,  5.4, 5.4, 6, 6};
        double[] coordsY = {-1, 0, 0, -1,  -0.1, -2.5, 0, -2.5,  0, -2.5, -0.1, -2.5};
        int[] texX       = {0,4,12,16, 14,14,15,15, 14,14,15,15};
        int[] finSeg     = {0,0,0,1,2,3,2,3};
        double[] texY    = {1,1,1,1, 0,1,0,1, 0,1,0,1};
        int n = debut ? 12 : 4;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, debut ? 8 : 4), blue);
    }

    private static SectionType getL5Piste4(boolean debut){
        // Ledge road: a cliff rises on the left and the ground drops away on the right. debut adds
        // a rock spur at the foot of the cliff, facing the player.
        double[] coordsX = {-7, -4.5, 4, 4.5, 6,  -6.5, -6.5, -4.2, -4.2};
        double[] coordsY = {-9, 0, 0, 0.5, 7,  0, -4, 0, -1.5};
        int[] texX       = {0,4,12,13,16, 14,14,16,16};
        int[] finSeg     = {0,0,0,0,1,2,3};
        double[] texY    = {1,1,1,1,1, 0,1,0,1};
        int n = debut ? 9 : 5;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, debut ? 7 : 5), blue);
    }
}
