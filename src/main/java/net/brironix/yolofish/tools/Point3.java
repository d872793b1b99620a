/*
 * A libGDX Vector3 used as a point, adding distances, in-place translation and plus/minus that
 * write into a caller-supplied Point3 instead of allocating. The output Point3 may be this,
 * because all components are computed before set runs.
 */
package net.brironix.yolofish.tools;

public class Point3 extends com.badlogic.gdx.math.Vector3 {
	/**
	 * Shared static scratch points; any code using them can overwrite what another caller left in
	 * them.
	 */
	public static final Point3 tmp = new Point3(0,0,0);
	public static final Point3 tmp2 = new Point3(0,0,0);
	
	public Point3(float x, float y, float z) {
		super(x, y, z);
	}

	public void set(Point3 point3) {
		super.set(point3);
	}

	/**
	 * Distance from the origin.
	 */
	public float distance() {
		return (float) Math.sqrt(sqaredDistance());
	}

	public float distance(Point3 point3) {
		return (float) Math.sqrt(sqaredDistance(point3));
	}

	public float sqaredDistance() {
		return x * x + y * y + z * z;
	}

	public float sqaredDistance(Point3 point3) {
		// Squared distance avoids the square root, e.g. from (0,0,0) to (3,4,0) it is 25 while
		// distance gives 5.
		return (point3.x - x) * (point3.x - x) + (point3.y - y) * (point3.y - y) + (point3.z - z) * (point3.z - z);
	}

	public void translate(com.badlogic.gdx.math.Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	public void translate(com.badlogic.gdx.math.Vector3 vector3, float multiplier) {
		x += vector3.x * multiplier;
		y += vector3.y * multiplier;
		z += vector3.z * multiplier;
	}

	public Point3 plus(com.badlogic.gdx.math.Vector3 vector3, Point3 point3) {
		point3.set(x + vector3.x, y + vector3.y, z + vector3.z);
		return point3;
	}

	public Point3 minus(com.badlogic.gdx.math.Vector3 vector3, Point3 point3) {
		point3.set(x - vector3.x, y - vector3.y, z - vector3.z);
		return point3;
	}

	public Point3 plus(com.badlogic.gdx.math.Vector3 vector3, float multiplier, Point3 point3) {
		point3.set(x + vector3.x * multiplier, y + vector3.y * multiplier, z + vector3.z * multiplier);
		return point3;
	}

	public void putIn3(int[] points, int index) {
		// Casting truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
		points[index * 3] = (int) x;
		points[index * 3 + 1] = (int) y;
		points[index * 3 + 2] = (int) z;
	}

	public void putIn5(int[] points, int index) {
		// Uses a stride of five ints per point but writes only the first three; slots 3 and 4 keep
		// their values.
		points[index * 5] = (int) x;
		points[index * 5 + 1] = (int) y;
		points[index * 5 + 2] = (int) z;
	}

	public String toString() {
		// Shows components truncated to ints.
		return "[" + (int)(x) + " " + (int)(y) + " " + (int)(z) + "]";
	}
}
