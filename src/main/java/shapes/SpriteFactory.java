package shapes;

import app.skier.Mesh;
import app.skier.MeshFactory;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

public class SpriteFactory extends MeshFactory {

	/**
	 * Keyed by the full text. It is null until reset() runs, so buildTextSprite fails if called
	 * before the first reset.
	 */
	private static HashMap<String,Mesh> cache;

	/** Reset internal state. Call before building new sprites. */
	public static void reset() {
		cache = new HashMap<String,Mesh>();
	}

	/** Copy a double array into position in a larger array. */
	public static void copyDoubles(double[] dest, int destPos, double[] src) {
		for (int i=0; i<src.length; i++) {
			dest[destPos + i] = src[i];
		}
	}

	/** Copy an int array into position in a larger array. */
	public static void copyInts(int[] dest, int destPos, int[] src) {
		for (int i=0; i<src.length; i++) {
			dest[destPos + i] = src[i];
		}
	}

	/**
	 * Build a mesh from the first 16 characters of a string: every digit
	 * adds a column whose size depends on the digit's value.
	 * Caches by text so the same string is only built once. A ' ' produces
	 * no geometry and sets its laneHeights slot to -10.
	 * @param text         the text to build from, at least 16 characters long
	 * @param texture      texture applied to the mesh
	 * @param raised       if true, every column is raised by 4
	 */
	static Mesh buildTextSprite(String text, Texture texture, boolean raised) {
		// A cached mesh keeps the random offsets from the call that built it. A different texture
		// or flag passed later for the same text is ignored.
		if(cache.containsKey(text)) return cache.get(text);
		double x = Math.random() * 1.5;
		double y = Math.random() * 1.5;
		double[] standard_x = {-17 + x, -16, -16, 16, 16, 14.75 + y, 16, 14.75 + y, 16.5, 17.25, -17, -17, -16, -17 + x};
		double dip1 = -Math.random() * 1.0;
		double dip2 = -Math.random() * 1.0;
		double[] standard_y = {-4.5 + dip1, -0.2, 0.6, 0.6, -0.2, -6 + dip2, -0.2, -6 + dip2, -0.2, -6.5, -0.2, -5, -0.2, -4.5 + dip1};
		int[] standard_t = {0, 16, 0, 16, 0, 16, 0, 16, 0, 16, 0, 16, 0, 16};
		double[] standard_w = {1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1};
		int[] standard_tris = {0, 0, 1, 0, 0, 1, 2, 3, 2, 3};
		char[] chars = text.toCharArray();
		int line_count = 0;
		int face_count = 0;
		int tri_count = 0;
		// Only characters 0 to 15 are read, so shorter text throws. Each digit adds 8 vertices, 8
		// type and weight entries, and 6 triangle indices after the base of 14 and 10. For
		// example, three digits give 38 vertices and 28 triangle indices.
		for(int i=0;i<16;i++) {
			if(chars[i] == ' ' || (chars[i] < '0' || chars[i] > '9')) continue;
			line_count += 8;
			face_count += 6;
			tri_count += 8;
		}
		double[] vertices = new double[line_count + 14];
		double[] normals = new double[line_count + 14];
		int[] types = new int[14 + tri_count];
		int[] triangles = new int[10 + face_count];
		double[] vertex_weights = new double[14 + tri_count];
		copyDoubles(vertices, 0, standard_x);
		copyDoubles(normals, 0, standard_y);
		copyInts(types, 0, standard_t);
		copyDoubles(vertex_weights, 0, standard_w);
		copyInts(triangles, 0, standard_tris);
		int count = 14;
		int line_count2 = 14;
		int tri_pos = 10;
		for(int i=0;i<16;i++) {
			if(chars[i] == ' ' || (chars[i] < '0' || chars[i] > '9')) continue;
			// Column height, e.g. '3' gives 0.75, or 4.75 when raised is set.
			float h = (float) ((chars[i] - '0') * 0.25 + (raised ? 4 : 0));
			// Column i covers x from 2(i-8) to 2(i-7). For example, i = 0 spans -16 to -14 and i =
			// 15 spans 14 to 16.
			double[] line_x = {i - 8, i - 8, i + 1 - 8, i + 1 - 8, i - 8, i - 8, i + 1 - 8, i + 1 - 8};
			for(int ii=0;ii<8;ii++) {
				line_x[ii] *= 2;
			}
			double[] line_ry = {0.6, -h, -h, 0.6, 0.6, -h, 0.6, -h};
			int[] line_types = {0, 16, 0, 16, 16, 16, 0, 0};
			double[] line_weights = {1, 1, 1, 1, 1, 0, 1, 0};
			int[] line_tris = {0, 0, 0, 1, 2, 3};
			copyDoubles(vertices, count, line_x);
			copyDoubles(normals, count, line_ry);
			copyInts(types, line_count2, line_types);
			copyDoubles(vertex_weights, line_count2, line_weights);
			copyInts(triangles, tri_pos, line_tris);
			count += 8;
			line_count2 += 8;
			tri_pos += 6;
		}
		Mesh ret = MeshFactory.createMesh(vertices, normals, types, vertex_weights, triangles, new float[] {0.84313726f, 0.9098039f, 0.9372549f, 1});
		// Characters other than a space or a digit leave their laneHeights slot unchanged.
		for(int i=0;i<16;i++) {
			if(chars[i] == ' ') {
				ret.laneHeights[i] = -10;
			}else if(chars[i] >= '0' && chars[i] <= '9') {
				ret.laneHeights[i] =  (float) ((chars[i] - '0') * 0.25 + (raised ? 4 : 0));
			}
		}
		ret.setTexture(texture);
		cache.put(text, ret);
		return ret;
	}

	/**
	 * Build a row of n + 1 points spanning -n to +n in X, two units apart, at 0.6.
	 * @param n  half-width of the row (vertices span -n to +n)
	 */
	public static Mesh buildRowSprite(int n) {
		// For example, n = 4 gives x = -4, -2, 0, 2, 4. Only the last triangle entry is 1. Any n
		// below 0 throws at line_tris[n].
		double[] line_x = new double[n + 1];
		double[] line_z = new double[n + 1];
		int[] line_types = new int[n + 1];
		double[] line_weights = new double[n + 1];
		int[] line_tris = new int[n + 1];
		for(int i=0;i<n + 1;i++) {
			line_x[i] = -n + i * 2;
			line_z[i] = 0.6;
			line_types[i] = 16 * i;
			line_weights[i] = 1;
			line_tris[i] = 0;
		}
		line_tris[n] = 1;
		Mesh ret = MeshFactory.createMesh(line_x, line_z, line_types, line_weights, line_tris, new float[] {0.84313726f, 0.9098039f, 0.9372549f, 1});
		return ret;
	}
}
