/*
 * Builds a looping track as two parallel arrays of Segment objects, one for the main track and one
 * for the water route, computed once per level from the rows in lines. All state is static. The
 * reader fields (currentLine, currentSize, currentDirection, currentSequence, pos, decY) carry
 * over between calls, so segments must be created one at a time in increasing z, each main segment
 * before its route twin. staticInit must run before init, because it allocates the arrays and the
 * boost, finish and miss objects that init resets. After init, getSegments and getSegmentsEau look
 * segments up by z.
 */
package net.brironix.yolofish.models.tracks;

import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.levels.LevelFactory;
import net.brironix.yolofish.levels.LevelJumpyBall;
import net.brironix.yolofish.levels.Tracks;
import net.brironix.yolofish.models.Model3D;
import net.brironix.yolofish.models.ObjectOnTrack;
import net.brironix.yolofish.models.Rect3D;
import net.brironix.yolofish.tools.Vector3;
import net.brironix.yolofish.tools.graphics.TextureUtil;

@SuppressWarnings("ALL")
public class Track {

  /**
   * Rows read by directionMAJ: column 0 is the row length in segments (-1 ends the table), 1 a
   * vertical offset, 2 a Sequence index, 3 and 4 the direction x and y, 5 and 6 the min and max
   * widths.
   */
  public static double[][] lines;

  /**
   * Number of segments in one lap; segments above this index repeat the start of the track.
   */
  public static int tailleCircuit = 750;
  public static int tailleBoucle = 150;

  public static Segment segmentStandard;
  
  /**
   * Main-track and water-route segments indexed by z, filled in place by each init.
   */
  public static Segment[] precalculated=null;
  public static Segment[] precalculatedRoutes;
  
  
  public static int level;
  /**
   * Never changed in this class, so the precomputed branch of getSegments and getSegmentsEau is
   * the one used.
   */
  private static boolean precalc = true;
  


	/**
	 * Narrow water type for the route up to z 530; typeRouteLarge is used beyond that.
	 */
	public static SectionType typeRoute = LevelJumpyBall.getTypeEau(16);
  public static SectionType typeRouteLarge = LevelJumpyBall.getTypeEau(128);

  public static void staticInit() {
    System.out.println("initializing segments");
    // 60 extra segments past the end of the circuit
    precalculated = new Segment[tailleCircuit + 60];
		precalculatedRoutes=new Segment[tailleCircuit + 60];
    // Runs before any Segment is constructed below.
    Segment.staticInit();


    // Every slot gets its own object so init can refill them without allocating; with a lap of 750
    // that is 810 of each.
    for (int i = 0; i < precalculated.length; i++) {
			precalculated[i] = new Segment();
			precalculatedRoutes[i] = new Segment();
    }

    // Creates the boost, finish and miss objects that init and createNextSegment write to.
    loadTrucs(level);
  }
  public static int nbSegments = 40;
	public static Model3D skybox;

	public static ObjectOnTrack arrivee;
  public static ObjectOnTrack[] boost = new ObjectOnTrack[3];

  public static boolean stop = false;

  // ---------- reading attributes
  private static int playerZ = 1;
  /**
   * Index into the current sequence's types, advanced by sectionTypeMAJ.
   */
  private static int pos = 0;
  private static Vector3 currentDirection;
  private static Sequence currentSequence;
	public static boolean hasSkybox;

  public static void init(int level) {
		
    {
      // Picks the row table for the selected track; a value outside 0 to 8 keeps the previous
      // table.
      if (Tracks.currentTrack == 0) {
        lines = Tracks.track41;
      } else if (Tracks.currentTrack == 1) {
        lines = Tracks.track32;
      } else if (Tracks.currentTrack == 2) {
        lines = Tracks.track21;
      } else if (Tracks.currentTrack == 3) {
        lines = Tracks.track01;
      } else if (Tracks.currentTrack == 4) {
        lines = Tracks.track42;
      } else if (Tracks.currentTrack == 5) {
        lines = Tracks.track22;
      } else if (Tracks.currentTrack == 6) {
        lines = Tracks.track11;
      } else if (Tracks.currentTrack == 7) {
        lines = Tracks.track31;
      } else if (Tracks.currentTrack == 8) {
        lines = Tracks.trackTest;
      }
    }

    // Rewinds the row reader so the table is read again from its first row.
    currentSize = 0;
    currentLine = 0;
    decY = 0;

    Track.level = level;
    {
			
			// Marks the objects as unplaced; with boost[1].z at -1, the spacing test in
			// createNextSegment first passes at z 70.
			boost[0].z=-1;
      boost[1].z = -1;
      boost[2].z = -1;
			miss.z=-1;
			arrivee.z=-1;
			hasSkybox=false;

      LevelFactory.loadLevel(level);
    }

    pos = 0;

    // first complete direction

    currentDirection = new Vector3(0, 0, 1);
    // Starts facing +z with the first sequence; directionMAJ overwrites x and y from the first
    // row.
    currentSequence = Sequence.sequences[0];

    segmentStandard = new Segment();
    // Fallback segment for out-of-range z, built with z -1; like any other segment, building it
    // advances the row reader.
    createNextSegment(segmentStandard, null, -1);

    if (precalc) {
      System.out.println("creating segments");
      // Index 0 has no predecessor, and each later pair is chained to the previous one. The main
      // segment is built first so that the route reuses the direction and widths just read.
      createNextSegment(precalculated[0], null, 0);
			createNextSegmentRoute(precalculatedRoutes[0], null, 0);
			
      for (int i = 1; i < precalculated.length; i++) {
        createNextSegment(precalculated[i], precalculated[i - 1], i);
				createNextSegmentRoute(precalculatedRoutes[i],precalculatedRoutes[i-1],i);
      }

      System.out.println("copying segments");
      
      // In mode 0 the finish marker goes near the end of the lap; the last call uses
      // tailleCircuit-4, which is 746 for a 750 lap.
      if (InGame3D.mode==0){
      arrivee.setZ(tailleCircuit-16);  
			arrivee.setZ(tailleCircuit-12);  
			arrivee.setZ(tailleCircuit-8);  
			arrivee.setZ(tailleCircuit-4);  
    }
      arrivee.segment = null;

    }
    
    System.gc();
    playerZ = 1;
  }
	public static ObjectOnTrack miss;
	
  /**
   * Builds three boost markers, the finish marker and a miss marker as static transparent quads
   * offset by -0.04 in y.
   */
  public static void loadTrucs(int level) {
    for (int i = 0; i < boost.length; i++) {
      boost[i] = new ObjectOnTrack();
      boost[i].model3d = new Rect3D(64, 32, TextureUtil.loadTexture("boost.png"));
      boost[i].isStatic = true;
      boost[i].isTransparent = true;
      boost[i].sizeX = 1;
      boost[i].sizeY = 0.5f;
      boost[i].sizeZ = 0.5f;
      boost[i].majRelXYZ(0, -0.04f, 0);
    }

    arrivee = new ObjectOnTrack();
    arrivee.model3d = new Rect3D(192, 32, TextureUtil.loadTexture("arrivee.png"));
    arrivee.isStatic = true;
    arrivee.isTransparent = true;
    arrivee.majRelXYZ(0, -0.04f, 0);

    miss = new ObjectOnTrack();
    miss.model3d = new Rect3D(64, 32, TextureUtil.loadTexture("miss.png"));
    miss.isStatic = true;
    miss.isTransparent = true;
    miss.sizeX = 1.5f;
    miss.sizeY = 1.5f;
    miss.sizeZ = 1.5f;
    
    miss.majRelXYZ(0, -0.04f, 0);

  }

  /**
   * Fills s for index z and chains it to previous. Below the lap it reads the next direction and
   * section type from the shared reader; past the lap it copies direction, type, sequence and
   * offset from segment z minus tailleCircuit, so 760 mirrors 10.
   */
  public static void createNextSegment(Segment s, Segment previous, int z) {
    
    // past the end of the circuit, repeat the start of the track
    if (z>tailleCircuit){
      Segment s2=getSegments(z-tailleCircuit);
      
      currentDirection.set(s2.directionRaw);
      currentType=s2.type;
      currentSequence=s2.sequence;
      decY=s2.decY;
    } 
    
    else {
      directionMAJ();
      sectionTypeMAJ();
    
    
    // A row's vertical offset is applied once and then cleared; decY keeps that value for the
    // following segments.
    if (currentDecY!=0){
      decY=(float) (currentDecY);
        currentDecY=0;
    }
    }
    
    // Track 3 is wider, with lateral bounds of ±3.6 instead of ±3.
    if (Tracks.currentTrack == 3) {
      s.sizeN1 = -3.6f;
      s.sizeP1 = 3.6f;
      s.sizeN2 = -3.6f;
      s.sizeP2 = 3.6f;
    } else {
      s.sizeN1 = -3f;
      s.sizeP1 = 3f;
      s.sizeN2 = -3f;
      s.sizeP2 = 3f;
    }

    // Row widths are scaled by 1.875, so a width of 4 becomes 7.5.
    s.create(currentType, previous, currentDirection, decY, z, 0, 0, 0, 0, 0, 0, 
          (float)(currentMin*1.875), (float)(currentMax*1.875), currentSequence);
    if (z<tailleCircuit){
  		// About one segment in twenty gets three boosts at z, z-2 and z-4. Failing that, outside
  		// mode 2, another one in twenty puts the miss marker at z with boosts behind it. Either
  		// case needs z above 15 and z more than 70 past boost[1], which then sits at z-2, so the
  		// next placement comes at least 69 segments later.
  		if (Math.random() > 0.95 && (boost[1].z + 70) < (z) && z > 15) {
  			boost[0].setZ(z);
  			boost[1].setZ(z - 2);
  			boost[2].setZ(z - 4);
  		}
      else if (InGame3D.mode!=2 && Math.random() > 0.95 && (boost[1].z + 70) < (z) && z > 15) {
        miss.setZ(z);
        boost[1].setZ(z - 2);
        boost[2].setZ(z - 4);
      }

    }
  }
  
	public static void createNextSegmentRoute(Segment s, Segment previous,
			int z) {
		// Uses the direction, offset, widths and sequence left by createNextSegment for the same
		// z, so it must follow that call; past z 530 it uses the wide water type.
		s.create(z>530?typeRouteLarge:typeRoute, previous,
      currentDirection,decY,z
      , 0, 0, 0, 0, 0, 0, 
      (float) (currentMin * 1.875), (float)(currentMax * 1.875), currentSequence);
		
	}

  public static float decY=0;
  
  public static int currentSize = 0;

  /**
   * Steps through the sequence's types; on reaching finRepeat it jumps back to debutRepeat, so the
   * types between those two indices loop.
   */
  private static void sectionTypeMAJ() {
    currentType = currentSequence.types[pos];
    pos++;
    if (pos == currentSequence.finRepeat) {
      pos = currentSequence.debutRepeat;
    }
  }

  public static int currentLine = 0;

  public static double currentDecY=0;
	private static SectionType currentType;
  

  public static double currentMin = 0;
  public static double currentMax = 0;

  /**
   * Called once per segment: on the first call for a row it loads that row, then counts
   * currentSize down, so a row of length 5 covers five segments.
   */
  private static void directionMAJ() {
    if (currentSize == 0) {
      // nouvelle ligne
      if (lines[currentLine][0]==-1){
        // A -1 length ends the table. It returns before the countdown, so currentSize stays 0 and
        // every later call stops here too, keeping the last direction.
        return;
        
      }
      
      currentDirection.x = (float) lines[currentLine][3];
      currentDirection.y = (float) lines[currentLine][4];

      currentSize = (int) lines[currentLine][0];
      currentDecY = lines[currentLine][1];
      
      // The sequence restarts from its first type only on the first row, on a row with a vertical
      // offset, or on a change of sequence index; otherwise the pattern runs on across rows. The
      // currentLine==0 test also keeps lines[-1] from being read.
      if (currentDecY!=0 || currentLine==0 || (int) lines[currentLine-1][2]!=(int) lines[currentLine][2]){
      currentSequence=Sequence.sequences[(int) lines[currentLine][2]];
  		pos=0;
      }

      currentMin=lines[currentLine][5];
      currentMax=lines[currentLine][6];
      
      currentLine++;
    }
    currentSize--;
  }
  
  /**
   * With precalc set, an out-of-range z, including a negative one, gives the shared standard
   * segment rather than null.
   */
  public static Segment getSegments(int z) {
    return precalc ? ((z >= 0 && z < precalculated.length) ? precalculated[z] : segmentStandard) 
      : ((z >= playerZ - 2 && z < playerZ - 2 + nbSegments && z > -1) ? null : segmentStandard);
  }
  
  public static Segment getSegmentsEau(int z) {
    return precalc ? ((z >= 0 && z < precalculatedRoutes.length) ? precalculatedRoutes[z] : segmentStandard) 
      : ((z >= playerZ - 2 && z < playerZ - 2 + nbSegments && z > -1) ? null : segmentStandard);
  }

  public static void clearColor() {
  }

  public static void playerIsThereNow(int z) {
    playerZ = z;
    if (precalc) {
      // Activates markers on the segment nbSegments-3 ahead, which is 37 with the default of 40,
      // so arriving at z 10 triggers segment 47.
      getSegments(z - 3 + nbSegments).activateTrucs();
    }
  }
}
