/*
 * Represents an object placed by a segment index z and a position relative to that segment
 * (centerR), from which calcAbsXYZ derives absolute coordinates (centerA) and tilt angles. setZ or
 * nowOnZ looks up the segment for the index and must come before calcAbsXYZ for the segment-based
 * path. isOn tests overlap with another object along x and along the track, measuring distance
 * across neighbouring segments through calcDifZ.
 */
package net.brironix.yolofish.models;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.models.tracks.Segment;
import net.brironix.yolofish.models.tracks.Track;
import net.brironix.yolofish.tools.Point3;

public class ObjectOnTrack {
	public Model3D model3d;
	public ModelInstance modelInstance;
	
	public int z;
	public float sizeX, sizeY, sizeZ;
	public float radius;
	public float angle = 0;
	public Point3 centerR;
	public Point3 previousR;
	public Point3 centerA;
	public float angleY=0;
	public float angleX=0;
	public float vbxb,vbyb,vbzb;
		
	public void majRelXYZ(float X, float Y, float Z) {
		centerR.set(X,Y,Z);
	}
	
	public int prevZ;
	/**
	 * Records the last relative position together with its segment index.
	 */
	public void majPreviousRelXYZ(float X, float Y, float Z, int iZ) {
		previousR.set(X,Y,Z);
		prevZ = iZ;
	}


	public ObjectOnTrack() {
		centerR = new Point3(0,0,0);
		previousR = new Point3(0,0,0);
		centerA = new Point3(0,0,0);
	}

	public Segment segment;
		
	/**
	 * Without a segment, relative coordinates are scaled by 1.875 and truncated, so x = 3 gives 5.
	 * For the player, yaw is 70% of InGame3D.angleY plus 30% of the segment's angle at its z.
	 */
	public void calcAbsXYZ() {
		if (segment!=null) {
			centerA.set(	
					segment.getXPos(centerR.x, centerR.y, centerR.z),
					segment.getYPos(centerR.x, centerR.y, centerR.z),
					segment.getZPos(centerR.x, centerR.y, centerR.z)
					);
			if (isStatic)
				angleY=segment.getAngleY(1);
			else if (isPlayer) {
				angleY=(float) (InGame3D.angleY*0.7+segment.getAngleY(centerR.z)*0.3);
			} else 
				angleY=segment.getAngleY(centerR.z);
			angleX=segment.getAngle(centerR.z);
		}
		else 
			centerA.set(	
					(int)(centerR.x*1.875f),
					(int)(centerR.y*1.875f),
					(int)(centerR.z*1.875f)
					);

	}
	public void draw() {
		calcAbsXYZ();
	}

	public boolean decorsOnly = true;
	public boolean isStatic= false;
	public boolean isTransparent = false;
	public boolean isPlayer = false;
	
	public void setZ(int iZ) {
		z = iZ;
		segment = Track.getSegments(z);		
	}
	public void nowOnZ(int iZ) {
		
		
		z = iZ;
		segment = Track.getSegments(z);
	}
	public boolean collide(ObjectOnTrack obj2) {
		
		centerA.distance(obj2.centerA);
		return false;
	}
	public void drawTransparentPart() {

	}
	public void avanceX(float x) {
	}
	public void avanceY(float y) {
	}
	public void avanceZ(float z) {
	}

	/**
	 * Distance along the track, each part weighted by its segment's relative length at the point's
	 * x. Across adjacent segments it adds the later point's offset into its segment to the earlier
	 * point's remainder: z 0.2 in segment 5 and 0.9 in segment 4, both weights 1, give 0.2 + 0.1 =
	 * 0.3.
	 */
	private float calcDifZ(Point3 obj1, int Z1, Point3 obj2, int Z2) {
		float dif;
		if (Z1==Z2)
			dif = (obj1.z-obj2.z)*Track.getSegments(Z1).relativeTailleZ((obj1.x+obj2.x)*0.5f);
		else if (Z1>Z2)
			dif = (float) (obj1.z	*Track.getSegments(Z1).relativeTailleZ(obj1.x)
					+(1.0-obj2.z	)*Track.getSegments(Z2).relativeTailleZ(obj2.x));		
		else
			dif = (float) ((1.0-obj1.z	)*Track.getSegments(Z1).relativeTailleZ(obj1.x)
					+    obj2.z		*Track.getSegments(Z2).relativeTailleZ(obj2.x));
		return dif;		
	}
	
	public float vxb=0;
	public float vyb=0;
	public float vzb=0;
	
	/**
	 * Sizes act as half-extents, and objects overlap only when the gap is strictly less than their
	 * sum: with sizeX 1 and 1, an x gap of 1.5 overlaps and a gap of 2 does not. Objects more than
	 * one segment apart, or this one on segment 0, never count.
	 */
	public boolean isOn (ObjectOnTrack obj2) {
		if (Math.abs(z-obj2.z)<=1 && z!=0) {
			float dif;
			float gap1,gap2;
			gap1=sizeX;
			gap2=obj2.sizeX;
			
			dif = (centerR.x-obj2.centerR.x);
			
			float differenceZ = calcDifZ(centerR, z, obj2.centerR, obj2.z);
			
			float diffZ = -(Math.abs(differenceZ)-sizeZ-obj2.sizeZ);
			float diff = -(Math.abs(dif)-gap1-gap2);
			return (diffZ>0 && diff>0);
		} else return false;
	}
}
