/*
 * Turns a 16-character map row into a track cross-section: each digit becomes a rectangular block
 * whose depth grows with the digit, and each space becomes a gap. getType adds the block outlines
 * to a ground profile, passes the arrays to buildST, stores per-column heights in mur and caches
 * the result by row string in a map that init must create first. getTypeEau builds a flat strip.
 */
package net.brironix.yolofish.levels;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.SectionTypesBuilder;

/**
 * Constructeur de blocs pour un modèle de circuit
 *
 */
public class LevelJumpyBall extends SectionTypesBuilder{

    /**
     * M shifts column indices so that the NBC columns centre on x = 0. With a block width of 2,
     * column 0 spans x -16 to -14 and column 15 spans 14 to 16.
     */
    public static final int M=8, NBC = 16;
    public static final double HO = .6;

    /**
     * The map is null until init() runs; getType then throws a NullPointerException on its first
     * lookup.
     */
    private static HashMap<String,SectionType> types=null;

    public static void init()
    {
        types = new HashMap<String,SectionType>();
    }

    static SectionType getType(String mapLine,Texture texture,boolean eau)
    {
        // The cache key is the whole row string. The random edge offsets drawn below are therefore
        // fixed when a row is first seen, and every later identical row shares that SectionType.
        if(!types.containsKey(mapLine))
        {
            SectionType result;
            //sol
            double lrandl = Math.random()*1.5;
            double lrandr = Math.random()*1.5;
            double[] coordsXbase={-17+lrandl,-16,-16,16,16,14.75+lrandr,16,14.75+lrandr,16.5,17.25,-17,-17,-16,-17+lrandl};
            double hrandl = -Math.random()*1;
            double hrandr = -Math.random()*1;
            double[] coordsYbase={-4.5+hrandl,-.2,.6,.6,-.2,-6+hrandr,-.2,-6+hrandr,-.2,-6.5,-.2,-5,-.2,-4.5+hrandl};
            int[] texXbase={0,NBC,0,NBC,0,NBC,0,NBC,0,NBC,0,NBC,0,NBC};
            double[] texYbase={1,1,1,1,1,1,0,1,0,1,0,1,0,1};
            int[] finSegbase={0,0,1,0,0,1,2,3,2,3};
            int nbPointsBase =coordsXbase.length;
            int nbTexBase =texXbase.length;
            int nbPoints = 0;
            int nbFaces = 0;
            int nbTex = 0;
            char[] chars=mapLine.toCharArray();
            // This first pass only counts. Each digit column needs 8 points, 8 texture entries and
            // 6 finSeg entries, so three digits give 14+24 = 38 points and 10+18 = 28 finSeg
            // entries. mapLine must hold at least NBC characters.
            for(int i=0;i<NBC;i++)
            {
                if (chars[i]!=' ') {
                    if (chars[i]>='0' && chars[i]<='9') {
                        nbPoints+=8;
                        nbFaces+=6;
                        nbTex+=8;
                    }
                }
            }
            double[] coordsX = new double[nbPointsBase+nbPoints];
            double[] coordsY = new double[nbPointsBase+nbPoints];
            int[] texX = new int[nbTexBase+nbTex];
            int[] finSeg = new int[finSegbase.length+nbFaces];
            double[] texY = new double[nbTexBase+nbTex];
            addAll(coordsX, 0, coordsXbase);
            addAll(coordsY, 0, coordsYbase);
            addAll(texX, 0, texXbase);
            addAll(texY, 0, texYbase);
            addAll(finSeg, 0, finSegbase);
            int p = nbPointsBase;
            int t = nbTexBase;
            int f = finSegbase.length;
            for(int i=0;i<NBC;i++)
            {
                if (chars[i]!=' ') {
                    if ((chars[i]>='0' && chars[i]<='9')) {
                        // The block depth is the digit times 0.25, plus 4 when eau is set: '4'
                        // gives 1.0 without water and 5.0 with it. The block runs from y 0.6 down
                        // to -h.
                        float h = (4*(eau?1:0))+(chars[i]-'0')*0.25f;
                        double taille = 2;
                        double[] coordsXcase = {i-M,i-M,i-M+1,i-M+1,i-M,i-M,i-M+1,i-M+1};
                        for (int j = 0; j < coordsXcase.length; j++) {
                            coordsXcase[j] = coordsXcase[j] * taille;
                        }
                        double[] coordsYcase = {.6,-h,-h,.6,.6,-h,.6,-h};
                        int[] texXcase = {0, NBC, 0, NBC, NBC, NBC, 0, 0};
                        double[] texYcase = {1, 1, 1, 1, 1, 0, 1, 0};
                        int[] finSegcase = {0, 0, 0, 1, 2, 3};
                        addAll(coordsX, p, coordsXcase);
                        addAll(coordsY, p, coordsYcase);
                        addAll(texX, t, texXcase);
                        addAll(texY, t, texYcase);
                        addAll(finSeg, f, finSegcase);
                        p += coordsXcase.length;
                        t += texXcase.length;
                        f += finSegcase.length;
                    }
                }
            }
            float[] couleur={.84313725f,.90980391f,.9372549f,1f};
            result = buildST(coordsX, coordsY, texX, texY, finSeg,couleur);
            // mur holds one value per column: -10 for a gap and the block depth for a digit. Any
            // other character leaves its entry unchanged.
            for(int i=0;i<NBC;i++)
            {
                if (chars[i]==' ') {
                    result.mur[i]=-10;
                }
                else if (chars[i]>='0' && chars[i]<='9') {
                    result.mur[i]=(4*(eau?1:0))+0.25f*(chars[i]-'0');
                }
            }


            result.setTexture(texture);
            types.put(mapLine,result);
            return result;
        }
        return types.get(mapLine);
    }

    /**
     * Copies b into a from index pos onward. The caller must size a, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static void addAll(int[]a,int pos,int[] b)
    {
        for(int i = 0;i<b.length;i++)
        {
            a[pos+i]=b[i];
        }
    }

    public static void addAll(double[]a,int pos,double[] b)
    {
        for(int i = 0;i<b.length;i++)
        {
            a[pos+i]=b[i];
        }
    }

    /**
     * Builds a flat strip of largeur+1 points at y 0.6, running from x -largeur to +largeur in
     * steps of 2; largeur 4 gives -4, -2, 0, 2, 4.
     */
    public static SectionType getTypeEau(int largeur)
    {
        double[] coordsX = new double[largeur+1];
        double[] coordsY = new double[largeur+1];
        int[] texX = new int[largeur+1];
        double[] texY = new double[largeur+1];
        int[] finSeg = new int[largeur+1];

        for(int i = 0;i<coordsX.length;i++)
        {
            coordsX[i] = -largeur+2.*i;
            coordsY[i] = 0.6;
            texX[i] = NBC*i;
            texY[i] = 1;
            finSeg[i]=0;
        }
        finSeg[finSeg.length-1]=1;

        float[] couleur={.84313725f,.90980391f,.9372549f,1f};
        return buildST(coordsX, coordsY, texX, texY, finSeg,couleur);
    }

}
