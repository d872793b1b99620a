/*
 * Builds the four SectionType values for level 3 and keeps them in static fields. init() fills
 * each field from a private factory, which passes parallel per-point arrays and the shared fog
 * colour to the inherited buildST. The fields stay null until init() runs, so it must be called
 * before they are read.
 */
package net.brironix.yolofish.levels;

import net.brironix.yolofish.Constants;
import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.SectionTypesBuilder;

public class Level3 extends SectionTypesBuilder {

    /**
     * Null until init() assigns them; each call to init() replaces them with newly built objects.
     */
    public static SectionType l3piste1 = null;
    public static SectionType l3piste2 = null;
    public static SectionType l3piste2O = null;
    public static SectionType l3piste1A = null;

    /**
     * Holds the same array object as Constants.blue3, not a copy, so every section built here
     * shares it.
     */
    public static float[] blue = Constants.blue3;
    
    public static void init(){

        l3piste1 = getL3Piste1();
        l3piste2 = getL3Piste2();
        l3piste2O = getL3Piste2O();
        l3piste1A = getL3Piste1A();

    }
    
    private static SectionType getL3Piste1(){
        // Point i is (coordsX[i], coordsY[i]). Indices 0 to 7 trace the right half from (0,0) out
        // to x 3.1 and back to (0,2), and indices 8 to 15 mirror it with negative x, returning to
        // (0,0).
        double[] coordsX = {0,2,3,3.1,3.1,3,2.5,0, 0,-2.5,-3, -3.1, -3.1, -3, -2, 0};
        double[] coordsY = {0,0,-0.1, 0.4, 1, 1.2, 2, 2,  2,  2, 1.2, 1, 0.4, -0.1, 0, 0};
        
        int[] texX       = {0,1,2,3,4,5,4,5,5,4,5,4,3,2,1,0};
        // A 1 marks the last point of each half, indices 7 and 15.
        int[] finSeg     = {0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,1};
        
        double[] texY    = { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        
        float[] fogColor = blue;

        return buildST(coordsX, coordsY, texX, texY, finSeg, fogColor);
    }

    private static SectionType getL3Piste2(){
        // Indices 0 to 12 repeat the base profile without its (0,2) points; the entries from index
        // 13 onward lie between x 3.5 and 5.7 on either side.
        double[] coordsX = {0,2,3,3.1,3.1,2.5,-2.5,-3, -3.1, -3.1, -3, -2, 0, 0, -3.5,-5.5, -3.5,  3.5,  5.5,  3.5,  0,  3.7,  5.7,  3.7, -3.7, -5.7, -3.7, 5.5, 3.5,  5.7,  3.7, -5.7, -3.7, -5.5, -3.5, -3.7, -3.7,  3.7,  3.7, -5.5, -3.5, -5.7, -3.7, 5.7, 3.7, 5.5, 3.5};
        double[] coordsY = {0,0,-0.1, 0.4, 1  , 2  , 2  ,1.2, 1  , 0.4,-0.1,  0, 0, -3, -3,  0,   3  ,  3,  0, -3,  -3, -3.2,    0,  3.2,3.2,    0, -3.2,   0,-3, -0,-3.2,-0,-3.2,   0, -3, -3, -3.2,   -3,-3.2,   0,  3,  0, 3.2,  0, 3.2, 0, 3};
        
        int[] texX       = {0,1,2,3,4,5,4,5,4,3,2,1,0,3,4,5,4,3,4,5,4,5,4,3,4,5,4,4,4,5,5,4,4,5,5,4,4,5,5,4,4,5,5,4,4,5,5};
        int[] finSeg     = {0,0,0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,1,0,0,0,0,0,1,2,3,2,3,2,3,2,3,2,3};
        
        double[] texY    = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1};
        
        float[] fogColor = blue;
        return buildST(coordsX, coordsY, texX, texY, finSeg, fogColor);
    }

    private static SectionType getL3Piste2O(){
        double[] coordsX = {0,2,3,3,3.1,3.1,3,2.5,0, 0,-2.5,-3, -3.1, -3.1, -3, -3, -2, 0};
        double[] coordsY = {0,0,-0.1,-0.1, 0.4, 1, 1.2, 2, 2,  2,  2, 1.2, 1, 0.4, -0.1, -0.1, 0, 0};
        
        int[] texX       = {16,15,14,2,3,4,5,4,5,5,4,5,4,3,2,14,15,16};
        int[] finSeg     = {0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,1};
        
        double[] texY    = { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
        float[] fogColor = blue;

        SectionType s =  buildST(coordsX, coordsY, texX, texY, finSeg, fogColor);

        // Set after buildST returns, so these values replace whatever buildST gave the section.
        s.diffuse = SectionType.graydiffuse;
        s.specular = SectionType.black;
        
        return s;
    }

    private static SectionType getL3Piste1A(){
        // Entries from index 16 onward reuse edge points of the base profile, for example (-2.5,2)
        // and (3.1,1.2).
        double[] coordsX = {0,2,3,3.1,3.1,3,2.5,0, 0,-2.5,-3, -3.1, -3.1, -3, -2, 0, -2.5, -3.1, 2.5, 3.1, -3.1, -3.05,  3.1, 3.05};
        double[] coordsY = {0,0,-0.1, 0.4, 1, 1.2, 2, 2,  2,  2, 1.2, 1, 0.4, -0.1, 0, 0, 2,   1.2,  2,   1.2,   1.2,     -0.1,  1.2, -0.1};
        
        int[] texX       = {0,1,2,3,4,5,4,5,5,4,5,4,3,2,1,0,4,4,5,5,3,3,4,4};
        int[] finSeg     = {0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,1,2,3,2,3};
        
        double[] texY    = { 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,1,0,1,0,1,0,1};
        float[] fogColor = blue;
        
        return buildST(coordsX, coordsY, texX, texY, finSeg, fogColor);
    }
}
