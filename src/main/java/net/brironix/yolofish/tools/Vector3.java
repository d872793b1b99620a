/*
 * A libGDX Vector3 subclass with its own length, add and subtract, dot and cross products, and a
 * change of basis. Methods that return a vector write into a caller-passed Vector3, so the shared
 * tmp or another existing instance can hold results without new allocations.
 */
package net.brironix.yolofish.tools;

public class Vector3 extends com.badlogic.gdx.math.Vector3 {
	/**
	 * Static, non-final and shared by all callers, so its contents can change between uses.
	 */
	public static Vector3 tmp = new Vector3(0, 0, 0);

	public Vector3(float x, float y, float z) {
		super(x, y, z);
	}

	public void set(Vector3 vector3) {
		x = vector3.x;
		y = vector3.y;
		z = vector3.z;
	}

	public float lenght() {
		return (float) Math.sqrt(sqaredLenght());
	}

	public float sqaredLenght() {
		return x * x + y * y + z * z;
	}

	public Vector3 normalize() {
		// Normalizes in place through libGDX's nor and returns this for chaining.
		super.nor();
		return this;
	}

	public void add(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	public void add(Vector3 vector3, float multiplier) {
		x += vector3.x * multiplier;
		y += vector3.y * multiplier;
		z += vector3.z * multiplier;
	}

	public void substract(Vector3 vector3) {
		x -= vector3.x;
		y -= vector3.y;
		z -= vector3.z;
	}

	public Vector3 plus(Vector3 vector3, Vector3 point3) {
		point3.set(x + vector3.x, y + vector3.y, z + vector3.z);
		return point3;
	}

	public Vector3 minus(Vector3 vector3, Vector3 point3) {
		point3.set(x - vector3.x, y - vector3.y, z - vector3.z);
		return point3;
	}

	public Vector3 plus(Vector3 vector3, float multiplier, Vector3 point3) {
		point3.set(x + vector3.x * multiplier, y + vector3.y * multiplier, z + vector3.z * multiplier);
		return point3;
	}

	public Vector3 minus(Vector3 vector3, float multiplier, Vector3 point3) {
		point3.set(x - vector3.x * multiplier, y - vector3.y * multiplier, z - vector3.z * multiplier);
		return point3;
	}

	public static Vector3 vector(Point3 p1, Point3 p2, Vector3 v) {
		// Vector from p1 to p2, e.g. p1 (1,1,1) and p2 (4,5,1) give (3,4,0).
		v.set(p2.x - p1.x, p2.y - p1.y, p2.z - p1.z);
		return v;
	}

	public Vector3 normalized(float norm, Vector3 v) {
		// Scales to length norm, e.g. (3,4,0) with norm 10 gives (6,8,0); a zero vector gives NaN
		// components from 0/0.
		v.set(x / lenght() * norm, y / lenght() * norm, z / lenght() * norm);
		return v;
	}

	public Vector3 normalized(Vector3 v) {
		v.set(x / lenght(), y / lenght(), z / lenght());
		return v;
	}

	public static Vector3 product(Vector3 v1, Vector3 v2, Vector3 v) {
		// Cross product v1 × v2, e.g. (1,0,0) × (0,1,0) gives (0,0,1); v may be v1 or v2 since
		// every component is computed before set.
		v.set(v1.y * v2.z - v1.z * v2.y, v1.z * v2.x - v1.x * v2.z, v1.x * v2.y - v1.y * v2.x);
		return v;
	}

	public static Vector3 vectorInBase(Vector3 v, Vector3 vi, Vector3 vj, Vector3 vk, Vector3 tmp) {
		// tmp is zeroed before accumulating v.x·vi + v.y·vj + v.z·vk, so tmp must not be v, vi, vj
		// or vk or those inputs are lost.
		tmp.set(0, 0, 0);
		tmp.add(vi, v.x);
		tmp.add(vj, v.y);
		tmp.add(vk, v.z);
		return tmp;
	}

	public float dotProduct(Vector3 vector) {
		return x * vector.x + y * vector.y + z * vector.z;
	}

	public static float dotProduct(Vector3 vector1, Vector3 vector2) {
		return vector1.x * vector2.x + vector1.y * vector2.y + vector1.z * vector2.z;
	}

	public String toString() {
		// Prints full float values, unlike Point3's truncated ints.
		return "[" + x + " " + y + " " + z + "]";
	}

}
