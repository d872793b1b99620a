package net.brironix.yolofish.levels;

import java.util.Arrays;

import net.brironix.yolofish.Constants;
import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.SectionTypesBuilder;

/**
 * Builds the road section types of levels 0 and 1. Every field stays null until init() runs.
 * Profiles run in x (side) and y (down is positive), the road at y 0 from -4 to 4.
 */
public class Level1 extends SectionTypesBuilder {

    public static SectionType l1piste1 = null;
    public static SectionType l1piste1A = null;
    public static SectionType l1piste1A2 = null;
    public static SectionType l1piste1A3 = null;
    public static SectionType l1piste2 = null;
    public static SectionType l1piste2M = null;
    public static SectionType l1tunnelDebut = null;
    public static SectionType l1tunnelMiddle1 = null;
    public static SectionType l1tunnelMiddle2 = null;

    /**
     * LevelFactory chooses this array before init(), which hands it to every section as fog color.
     */
    public static float[] blue = Constants.blue1;

    public static void init(){

        l1piste1 = getL1Piste1(0);
        l1piste1A = getL1Piste1(1);
        l1piste1A2 = getL1Piste1(2);
        l1piste1A3 = getL1Piste1(3);
        l1piste2 = getL1Piste2(false);
        l1piste2M = getL1Piste2(true);
        l1tunnelDebut = getL1Tunnel(true, false);
        l1tunnelMiddle1 = getL1Tunnel(false, false);
        l1tunnelMiddle2 = getL1Tunnel(false, true);

    }

    private static SectionType getL1Piste1(int panneau){
        // Road on an embankment: the slopes drop to y 2.5 on both sides, with a low kerb at 4.3.
        // panneau 1 and 2 add a board on the left or right, 3 a sign over the road, each a face
        // across the start of the section, facing the player (finSeg 2 then 3).
        double[][] panneaux = {{}, {-6, -6, -4.8, -4.8}, {4.8, 4.8, 6, 6}, {-5, -5, 5, 5}};
        double[][] hauteurs = {{}, {1, -2, 0.5, -2}, {0.5, -2, 1, -2}, {-3.5, -4.5, -3.5, -4.5}};
        double[] coordsX = concat(new double[] {-8, -4.3, -4, 0, 4, 4.3, 8}, panneaux[panneau]);
        double[] coordsY = concat(new double[] {2.5, -0.2, 0, 0, 0, -0.2, 2.5}, hauteurs[panneau]);
        int[] texX       = {0,3,4,8,12,13,16,14,14,15,15};
        int[] finSeg     = {0,0,0,0,0,0,1,2,3};
        double[] texY    = {1,1,1,1,1,1,1,0,1,0,1};
        return buildST(coordsX, coordsY, texX, texY, Arrays.copyOf(finSeg, panneau==0 ? 7 : 9), blue);
    }

    private static SectionType getL1Piste2(boolean pile){
        // Bridge deck: parapets 0.6 high on both edges, then the underside as a second strip.
        // pile adds a pier from x -1 to 1 down to y 12: its two sides, then its front face.
        double[] coordsX = {-4.5, -4.5, -4, -4, 4, 4, 4.5, 4.5,  4.5, -4.5,  1, 1, -1, -1,  -1, -1, 1, 1};
        double[] coordsY = {0.8, -0.6, -0.6, 0, 0, -0.6, -0.6, 0.8,  0.8, 0.8,  0.8, 12, 12, 0.8,  12, 0.8, 12, 0.8};
        int[] texX       = {0,1,2,3,13,14,15,16,16,0, 6,6,10,10, 6,6,10,10};
        int[] finSeg     = {0,0,0,0,0,0,0,1,0,1, 0,1,0,1,2,3};
        double[] texY    = {1,1,1,1,1,1,1,1,1,1, 0,1,0,1, 1,0,1,0};
        int n = pile ? 18 : 10;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, pile ? 16 : 10), blue);
    }

    private static SectionType getL1Tunnel(boolean debut, boolean lampe){
        // Walls and vault seen from inside, in two halves meeting at the top. lampe adds a light
        // strip under the vault, and debut both the strip and the portal wall: three faces around
        // an opening 9.2 wide and 3 high.
        double[] coordsX = {0, 4, 4.6, 4.6, 3, 0,  0, -3, -4.6, -4.6, -4, 0,  1, -1,
                -12, -12, -4.6, -4.6,  4.6, 4.6, 12, 12,  -4.6, -4.6, 4.6, 4.6};
        double[] coordsY = {0, 0, -0.4, -3, -4.4, -4.8,  -4.8, -4.4, -3, -0.4, 0, 0,  -4.6, -4.6,
                2, -7, 0, -7,  0, -7, 2, -7,  -3, -7, -3, -7};
        int[] texX       = {8,12,13,15,16,16,16,16,15,13,12,8, 0,1, 0,0,4,4, 12,12,16,16, 4,4,12,12};
        int[] finSeg     = {0,0,0,0,0,1,0,0,0,0,0,1, 0,1, 2,3,2,3,2,3};
        double[] texY    = {1,1,1,1,1,1,1,1,1,1,1,1, 1,1, 0,1,0,1, 0,1,0,1, 0,1,0,1};
        int n = debut ? 26 : lampe ? 14 : 12;
        return buildST(Arrays.copyOf(coordsX, n), Arrays.copyOf(coordsY, n), texX, texY, Arrays.copyOf(finSeg, debut ? 20 : n), blue);
    }

    private static double[] concat(double[] a, double[] b){
        double[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
