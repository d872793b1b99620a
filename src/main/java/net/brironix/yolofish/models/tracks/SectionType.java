/*
 * Holds one track-section profile: float X/Y point coordinates converted from doubles, a triangle
 * index list, texture coordinates, and rendering settings (texture, fog and lighting colours). The
 * fog and lighting fields start out pointing at shared static default arrays, so writing into an
 * element of one instance's array changes it for every instance that still holds the default.
 * setFog and direct assignment replace the reference rather than copying.
 */
package net.brironix.yolofish.models.tracks;

import com.badlogic.gdx.graphics.Texture;

/**
 * Forme d'une section de piste : coordonnées, indices et coordonnées de
 * texture
 */
public class SectionType {

	public static float[] black = { 0, 0, 0, 1f };

	public static final int ABSOLUTE = 0;
	public static final int Y0 = 1;
	public static final int YC = 5;

	public static final int V0 = 10;
	public static final int V1 = 11;
	public static final int V2 = 12;

	public float[] coordsX;
	public float[] coordsY;
	public int[] typeY;

	public float[] texCoord;

	/**
	 * Start true; nothing in this class changes them.
	 */
	public boolean mursSimples = true;
	public boolean solsSimples = true;
	public float[] mur = new float[16];

	public boolean hasBorderP = true;
	public boolean hasBorderN = true;
	public boolean creeParModel = false;
	/**
	 * Point count supplied by the builder, kept apart from the coordinate array lengths.
	 */
	public int nbPointsReal;

	// Lighting colors (r, g, b, a)
	public static float[] graydiffuse = new float[] { 0.5f, 0.5f, 0.5f, 1 };

	public static float[] grayspecular = new float[] { 2f, 2f, 2f, 1 };

	public static float[] whiteambient = new float[] { 1.8f, 1.8f, 1.8f, 1 };

	public Texture texture;
	public static float[] deffogColor = new float[] { 0.16862746f, 0.16862746f, 0.16862746f, 1 };
	public static float[] defdiffuse = new float[] { 1.5f, 1.5f, 1.5f, 1 };
	public static float[] defspecular = new float[] { 4f, 4f, 4f, 1 };
	public static float[] defambient = new float[] { 1.8f, 1.8f, 1.8f, 1 };

	/**
	 * Same array object as deffogColor until setFog is called.
	 */
	public float[] fogColor = deffogColor;

	public float[] diffuse = defdiffuse;

	public float[] specular = defspecular;

	public float[] ambient = defambient;
	

	public short[] indices;
	public int nbTrianglesToDraw;

	/**
	 * X and Y are copied element by element into new float arrays, so later changes to the
	 * caller's double arrays are not seen. indices and _texCoord are stored as given.
	 */
	public SectionType(int nPoints, double[] xx, double[] yy,
			short[] indices, float[] _texCoord) {
		this.nbPointsReal = nPoints;
		coordsX = new float[xx.length];
		for (int i = 0; i < xx.length; i++)
			coordsX[i] = (float) xx[i];

		coordsY = new float[yy.length];
		for (int i = 0; i < yy.length; i++)
			coordsY[i] = (float) yy[i];

		// The triangle count uses integer division, so an index array of length 7 yields 2
		// triangles and the spare index is never drawn.
		this.indices = indices;

		texCoord = _texCoord;

		// Contient les indices où aller voir dans coord,
		// taille nbTri*3 pour triangles
		nbTrianglesToDraw = indices.length / 3;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture Texture) {
		this.texture = Texture;
	}

	public void setFog(float[] _fogColor) {
		fogColor = _fogColor;
	}

}
