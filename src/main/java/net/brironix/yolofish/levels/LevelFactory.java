/*
 * Builds the track pieces of one level into the shared static array Sequence.sequences, replacing
 * whatever the previous level left there. loadLevel maps a level number to one of five private
 * loaders. Most loaders initialise the matching Level class's static section types, load a track
 * texture through TextureUtil, create the Sequence objects, fill their types slots and link them
 * through compatiblesSuites. Some loaders set static colour fields on the Level class before
 * calling its init. The grid level reads a bitmap instead and turns each row into a cached section
 * type from LevelJumpyBall, whose init must run before any getType call.
 */
package net.brironix.yolofish.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import net.brironix.yolofish.Constants;
import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.Sequence;
import net.brironix.yolofish.models.tracks.Track;
import net.brironix.yolofish.tools.graphics.TextureUtil;

/**
 * Construit les tous les SectionType et Sequence d'un niveau
 *
 */
public class LevelFactory {

    /**
     * Levels 0 and 1 share the road loader, 4 and 7 the desert loader, and 3 and 6 the city
     * loader. Any other number matches no branch, so nothing is loaded and Sequence.sequences
     * keeps the previous level's array.
     */
    public static void loadLevel(int niveau)
    {
        if(niveau==0 || niveau==1)
        {
            loadRoutes(niveau);
        }
        else if(niveau==2)
        {
            loadCiel(niveau);
        }
        else if(niveau==3)
        {
            loadVille(niveau);
        }
        else if(niveau==4 || niveau==7)
        {
            loadDesert(niveau);
        }
        else if(niveau==5)
        {
            loadJumpyBall(niveau);
        }
        else if(niveau==6)
        {
            loadVille(niveau);
        }
    }

    private static void loadRoutes(int niveau)
    {

        // Both textures stay null until the niveau checks below. Only 0 or 1 reach this method, so
        // one of those branches always assigns them.
        Texture piste2=null,tunnel=null;
        //piste1
        if(niveau==0)
        {
            // The blue colour is chosen before Level1.init(), so anything init builds from
            // Level1.blue sees this level's value.
            Level1.blue=Constants.blue1;
        }
        else
        {
            Level1.blue=Constants.blue2;
        }
        Level1.init();
        if(niveau==0)
        {
            // Level 0 uses piste0.png for both roads and tunnel. Level 1 keeps piste0.png for the
            // tunnel but gives the road pieces piste1.png.
            tunnel= piste2 = TextureUtil.loadTexture("piste0.png");
        }
        else if(niveau==1)
        {
            tunnel= TextureUtil.loadTexture("piste0.png");
            piste2= TextureUtil.loadTexture("piste1.png");
        }
        // Textures are set on the shared section types themselves, so every sequence slot that
        // references one of them draws with that texture.
        Level1.l1piste1.setTexture(piste2);
        Level1.l1piste1A.setTexture(piste2);
        Level1.l1piste1A2.setTexture(piste2);
        Level1.l1piste1A3.setTexture(piste2);

        //tunnel
        Level1.l1tunnelMiddle1.setTexture(tunnel);
        Level1.l1tunnelMiddle2.setTexture(tunnel);
        Level1.l1tunnelDebut.setTexture(tunnel);

        //piste2
        Level1.l1piste2.setTexture(piste2);
        Level1.l1piste2M.setTexture(piste2);

        //creer l'objet track
        Sequence.sequences = new Sequence[3];

        //piste1
        Sequence.sequences[0]=new Sequence(20,Level1.l1piste1,10,40);
        // Slots 1 to 19 are overwritten with a fixed mix of the four road-1 variants; slot 0 keeps
        // whatever the constructor set.
        Sequence.sequences[0].types[1]=Level1.l1piste1A;
        Sequence.sequences[0].types[2]=Level1.l1piste1A2;
        Sequence.sequences[0].types[3]=Level1.l1piste1;
        Sequence.sequences[0].types[4]=Level1.l1piste1A2;
        Sequence.sequences[0].types[5]=Level1.l1piste1A;
        Sequence.sequences[0].types[6]=Level1.l1piste1A3;
        Sequence.sequences[0].types[7]=Level1.l1piste1;
        Sequence.sequences[0].types[8]=Level1.l1piste1A2;
        Sequence.sequences[0].types[9]=Level1.l1piste1A;
        Sequence.sequences[0].types[10]=Level1.l1piste1A3;
        Sequence.sequences[0].types[11]=Level1.l1piste1A2;
        Sequence.sequences[0].types[12]=Level1.l1piste1A;
        Sequence.sequences[0].types[13]=Level1.l1piste1;
        Sequence.sequences[0].types[14]=Level1.l1piste1A3;
        Sequence.sequences[0].types[15]=Level1.l1piste1A;
        Sequence.sequences[0].types[16]=Level1.l1piste1;
        Sequence.sequences[0].types[17]=Level1.l1piste1A3;
        Sequence.sequences[0].types[18]=Level1.l1piste1A;
        Sequence.sequences[0].types[19]=Level1.l1piste1A2;

        //tunnel
        Sequence.sequences[1]=new Sequence(12,Level1.l1tunnelMiddle1,4,16);
        // The tunnel has debutRepeat 1 and the entrance piece at slot 0, with slot 6 swapped for
        // the second middle variant.
        Sequence.sequences[1].debutRepeat=1;
        Sequence.sequences[1].types[0]=Level1.l1tunnelDebut;
        Sequence.sequences[1].types[6]=Level1.l1tunnelMiddle2;

        //piste2
        Sequence.sequences[2]=new Sequence(5,Level1.l1piste2,10,40);
        Sequence.sequences[2].types[2]=Level1.l1piste2M;

        // Road 1 can be followed only by the tunnel, the tunnel by road 2 or road 1, and road 2 by
        // road 1 or the tunnel.
        Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[1]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[1]);

    }

    private static void loadCiel(int niveau)
    {
        // Level3.init() runs first; then a single piste2.png texture is applied to both sequences
        // through Sequence.setTexture.
        Level3.init();

        Texture texture;

        //piste1
        texture= TextureUtil.loadTexture("piste2.png");
        //creer l'objet track
        Sequence.sequences = new Sequence[2];

        // Sequence 0 puts l3piste1A at slot 0 with debutRepeat 1. Sequence 1 fills slots 0 and 1
        // with l3piste2O and has debutRepeat 0.
        Sequence.sequences[0]=new Sequence(15,Level3.l3piste1,1,3);
        Sequence.sequences[0].debutRepeat=1;
        Sequence.sequences[0].types[0]=Level3.l3piste1A;
        Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[0].setTexture(texture);

        //piste2
        Sequence.sequences[1]=new Sequence(5,Level3.l3piste2, 5, 15);
        Sequence.sequences[1].debutRepeat=0;
        Sequence.sequences[1].types[0]=Level3.l3piste2O;
        Sequence.sequences[1].types[1]=Level3.l3piste2O;
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[1].setTexture(texture);

        Sequence.sequences[0].setTexture(texture);
        Sequence.sequences[1].setTexture(texture);
        // After these adds, sequence 0 lists itself and sequence 1, while sequence 1 lists only
        // sequence 0.
        Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[1]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
    }

    private static void loadDesert(int niveau)
    {

        Texture texture;
        // Level 4 gets piste4.png with the desert colours, and level 7 gets piste7.png with the
        // snow colours. The black and blue fields are assigned before Level5.init() runs.
        if(niveau== 4)
        {
            texture = TextureUtil.loadTexture("piste4.png");
            Level5.black=Level5.blackDesert;
            Level5.blue=Level5.blueDesert;
        }
        else
        {
            texture = TextureUtil.loadTexture("piste7.png");
            Level5.black=Level5.blackSnow;
            Level5.blue=Level5.blueSnow;
        }
        Level5.init();
        //piste1
        Level5.l5piste1.setTexture(texture);
        Level5.l5piste1A.setTexture(texture);
        Level5.l5piste1A2.setTexture(texture);

        //tunnel
        Level5.l5tunnelMiddle1.setTexture(texture);
        Level5.l5tunnelMiddle2.setTexture(texture);
        Level5.l5tunnelDebut.setTexture(texture);

        //piste2
        Level5.l5piste2.setTexture(texture);
        Level5.l5piste2M.setTexture(texture);

        //piste3
        Level5.l5piste3.setTexture(texture);
        Level5.l5piste3Debut.setTexture(texture);

        //piste4
        Level5.l5piste4.setTexture(texture);
        Level5.l5piste4Debut.setTexture(texture);

        //creer l'objet track
        Sequence.sequences = new Sequence[5];

        //piste1
        Sequence.sequences[0]=new Sequence(6,Level5.l5piste1,10,40);
        Sequence.sequences[0].types[1]=Level5.l5piste1A;
        Sequence.sequences[0].types[4]=Level5.l5piste1A2;

        //tunnel
        Sequence.sequences[1]=new Sequence(12,Level5.l5tunnelMiddle1,4,16);
        Sequence.sequences[1].debutRepeat=1;
        Sequence.sequences[1].types[0]=Level5.l5tunnelDebut;

        //piste2
        Sequence.sequences[2]=new Sequence(5,Level5.l5piste2,10,40);
        Sequence.sequences[2].types[2]=Level5.l5piste2M;
        Sequence.sequences[2].types[3]=Level5.l5piste2M;

        // Indices 0 to 2 follow the same succession rules as the road level: road 1 leads only to
        // the tunnel, the tunnel to road 2 or road 1, and road 2 to road 1 or the tunnel.
        Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[1]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[1]);

        //piste3
        Sequence.sequences[3]=new Sequence(7,Level5.l5piste3,10,40);
        Sequence.sequences[3].types[0]=Level5.l5piste3Debut;
        //piste4
        Sequence.sequences[4]=new Sequence(7,Level5.l5piste4,10,40);
        Sequence.sequences[4].types[0]=Level5.l5piste4Debut;

    }

    private static void loadVille(int niveau)
    {
        // Level4.init receives the level number. The texture also depends on it: piste3.png for
        // level 3, piste6.png otherwise, which here means level 6.
        Level4.init(niveau);

        Texture texture;
        if(niveau==3)
            texture = TextureUtil.loadTexture("piste3.png");
        else
            texture = TextureUtil.loadTexture("piste6.png");

        //creer l'objet track
        Sequence.sequences = new Sequence[3];

        //piste1
        Sequence.sequences[0]=new Sequence(4*9,Level4.piste1,1,3);

        // The 36 slots form four blocks. Each block opens with a Face piece, alternates B and
        // plain pieces, and closes with a BVide piece; blocks 1 and 3 take 10 slots and blocks 2
        // and 4 take 8, so 10+8+10+8 = 36.
        Sequence.sequences[0].types[0]=Level4.piste1Face;
        Sequence.sequences[0].types[1]=Level4.piste1B;
        Sequence.sequences[0].types[2]=Level4.piste1;
        Sequence.sequences[0].types[3]=Level4.piste1B;
        Sequence.sequences[0].types[4]=Level4.piste1;
        Sequence.sequences[0].types[5]=Level4.piste1B;
        Sequence.sequences[0].types[6]=Level4.piste1;
        Sequence.sequences[0].types[7]=Level4.piste1B;
        Sequence.sequences[0].types[8]=Level4.piste1;
        Sequence.sequences[0].types[9]=Level4.piste1BVide;

        Sequence.sequences[0].types[10]=Level4.piste2Face;
        Sequence.sequences[0].types[11]=Level4.piste2B;
        Sequence.sequences[0].types[12]=Level4.piste2;
        Sequence.sequences[0].types[13]=Level4.piste2B;
        Sequence.sequences[0].types[14]=Level4.piste2;
        Sequence.sequences[0].types[15]=Level4.piste2B;
        Sequence.sequences[0].types[16]=Level4.piste2;
        Sequence.sequences[0].types[17]=Level4.piste2BVide;

        Sequence.sequences[0].types[18]=Level4.piste3Face;
        Sequence.sequences[0].types[19]=Level4.piste3B;
        Sequence.sequences[0].types[20]=Level4.piste3;
        Sequence.sequences[0].types[21]=Level4.piste3B;
        Sequence.sequences[0].types[22]=Level4.piste3;
        Sequence.sequences[0].types[23]=Level4.piste3B;
        Sequence.sequences[0].types[24]=Level4.piste3;
        Sequence.sequences[0].types[25]=Level4.piste3B;
        Sequence.sequences[0].types[26]=Level4.piste3;
        Sequence.sequences[0].types[27]=Level4.piste3BVide;

        Sequence.sequences[0].types[28]=Level4.piste4Face;
        Sequence.sequences[0].types[29]=Level4.piste4B;
        Sequence.sequences[0].types[30]=Level4.piste4;
        Sequence.sequences[0].types[31]=Level4.piste4B;
        Sequence.sequences[0].types[32]=Level4.piste4;
        Sequence.sequences[0].types[33]=Level4.piste4B;
        Sequence.sequences[0].types[34]=Level4.piste4;
        Sequence.sequences[0].types[35]=Level4.piste4BVide;

        // The street sequence lists only itself as a successor, as does each tunnel sequence
        // below. The minY and maxY range of -10 to 0 is set only on this sequence.
        Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[0]);
        Sequence.sequences[0].minY=-10;
        Sequence.sequences[0].maxY=0;
        Sequence.sequences[0].setTexture(texture);
        // The street uses black specular with gray diffuse, while both tunnels below use gray
        // specular with gray diffuse.
        Sequence.sequences[0].setSpecular(SectionType.black);
        Sequence.sequences[0].setDiffuse(SectionType.graydiffuse);

        //tunnel
        Sequence.sequences[1]=new Sequence(5,Level4.tunnelDebut,1,3);
        Sequence.sequences[1].types[1]=Level4.tunnelMiddle;
        Sequence.sequences[1].types[2]=Level4.tunnelMiddleB;
        Sequence.sequences[1].types[3]=Level4.tunnelMiddle;
        Sequence.sequences[1].types[4]=Level4.tunnelMiddleB;
        Sequence.sequences[1].debutRepeat=1;

        Sequence.sequences[1].setTexture(texture);
        Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[1]);
        Sequence.sequences[1].setTexture(texture);
        Sequence.sequences[1].setSpecular(SectionType.grayspecular);
        Sequence.sequences[1].setDiffuse(SectionType.graydiffuse);

        //tunnel 2
        Sequence.sequences[2]=new Sequence(5,Level4.tunnelDebut,1,3);
        Sequence.sequences[2].types[1]=Level4.tunnelMiddle2;
        Sequence.sequences[2].types[2]=Level4.tunnelMiddle2B;
        Sequence.sequences[2].types[3]=Level4.tunnelMiddle2;
        Sequence.sequences[2].types[4]=Level4.tunnelMiddle2B;
        Sequence.sequences[2].debutRepeat=1;

        Sequence.sequences[2].setTexture(texture);
        Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[2]);
        Sequence.sequences[2].setTexture(texture);
        Sequence.sequences[2].setSpecular(SectionType.grayspecular);
        Sequence.sequences[2].setDiffuse(SectionType.graydiffuse);

    }

    private static void loadJumpyBall(int niveau)
    {
        // The cache of row types is reset here, before any getType call below, because
        // LevelJumpyBall.getType reads that map.
        LevelJumpyBall.init();

        Texture texture;
        texture = TextureUtil.loadTexture("piste5.png",false);

        //creer l'objet track
        Sequence.sequences = new Sequence[1];

        //piste1
        Sequence.sequences[0]=new Sequence(Track.tailleCircuit,
                LevelJumpyBall.getType(
                "                ",
                texture,false),
                1,1);

        // The sequence was created with Track.tailleCircuit slots and an all-gap row of 16 spaces
        // as its default piece. The bitmap now replaces rows 0 to 499, so both the image height
        // and the slot count must reach 500.
        Pixmap levelimg = new Pixmap(Gdx.files.internal("data/levels/carte.bmp"));
        for(int i=0;i<500;i++)
        {
            String ligne="";
            // Only the first LevelJumpyBall.NBC (16) columns of each row are read. A pixel equal
            // to 255 makes a solid cell; any other value makes a gap.
            for(int j=0;j<LevelJumpyBall.NBC;j++)
            {
                if(levelimg.getPixel(j, i)!=255)
                    ligne+=" ";
                else
                {
                    int hauteur=0;
                    // A solid cell gets height digit 0 with probability 0.3 and 1 otherwise, which
                    // getType turns into a block depth of 0 or 0.25. For example, pixels solid,
                    // gap, solid could start the row string as "1 0".
                    if(Math.random()<0.3)
                        ligne+=hauteur;
                    else
                        ligne+=1;
                }
            }
            boolean eau=false;
            // With eau false, the row string is passed unchanged and getType builds blocks without
            // the water offset. Identical rows reuse one cached SectionType.
            Sequence.sequences[0].types[i]=LevelJumpyBall.getType(ligne+(eau?" ":""),texture,eau);
        }
        // dispose frees the Pixmap's native memory once all rows are read.
        levelimg.dispose();
    }
}
