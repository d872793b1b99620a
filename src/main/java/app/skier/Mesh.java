/*
 * Holds one renderable triangle mesh: positions and normals narrowed from double to float, a short
 * index list read in threes as triangles, texture coordinates, an optional texture, flags and
 * material colours. The colour fields start out pointing at the static RGBA arrays, which the
 * static block fills during class loading, before any instance exists.
 */
package app.skier;

import com.badlogic.gdx.graphics.Texture;

public class Mesh {
	public boolean visible = true;
	public boolean enabled = true;
	public float[] laneHeights = new float[16];
	public boolean lighting = true;
	public boolean textured = true;
	public int[] ids;
	public boolean dirty = false;
	/**
	 * These defaults are the shared static arrays themselves, so writing an element through one
	 * mesh changes it for every mesh still using that default.
	 */
	public float[] ambientColor = DARK_GREY;
	public float[] diffuseColor = FAINT_GREY;
	public float[] specularColor = QUAD_WHITE;
	public float[] emissiveColor = PALE_GREY;

	public static float[] BLACK;
	public static float[] HALF_GREY;
	public static float[] DOUBLE_WHITE;
	public static float[] LIGHT_GREY;
	public static float[] DARK_GREY;
	public static float[] FAINT_GREY;
	public static float[] QUAD_WHITE;
	public static float[] PALE_GREY;
	public int vertexCount;
	public float[] vertices;
	public float[] normals;
	public short[] indices;
	public float[] texCoords;
	public Texture texture;
	public int triangleCount;

	static {
		BLACK = new float[] { 0.0f, 0.0f, 0.0f, 1 };
		HALF_GREY = new float[] { 0.5f, 0.5f, 0.5f, 1 };
		DOUBLE_WHITE = new float[] { 2.0f, 2.0f, 2.0f, 1 };
		LIGHT_GREY = new float[] { 1.8f, 1.8f, 1.8f, 1 };
		DARK_GREY = new float[] { 0.168627451f, 0.168627451f, 0.168627451f, 1 };
		FAINT_GREY = new float[] { 1.5f, 1.5f, 1.5f, 1 };
		QUAD_WHITE = new float[] { 4.0f, 4.0f, 4.0f, 1 };
		PALE_GREY = new float[] { 1.8f, 1.8f, 1.8f, 1 }; 
	}
	

	/**
	 * v and n are copied element by element into new float arrays, while i and t are kept by
	 * reference, so later changes to those caller arrays show through.
	 */
	public Mesh(int nv, double[] v, double[] n, short[] i, float[] t) {
		this.vertexCount = nv;
		this.vertices = new float[v.length];
		for(int j=0; j < v.length; j++) {
			this.vertices[j] = (float)v[j];
		}
		this.normals = new float[n.length];
		for(int j=0; j < n.length; j++) {
			this.normals[j] = (float)n[j];
		}
		this.indices = i;
		this.texCoords = t;
		// Integer division drops leftover indices, e.g. 14 indices give 4 triangles.
		this.triangleCount = i.length / 3;

	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void setAmbientColor(float[] ambientColor) {
		this.ambientColor = ambientColor;
	}
}
