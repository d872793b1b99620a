/*
 * Turns a profile of X/Y points into a SectionType, generating four texture-coordinate floats per
 * point and a triangle index list driven by per-segment finSeg codes. The shorter buildST overload
 * delegates with an all-zero typeY array, which matches the ABSOLUTE value.
 */
package net.brironix.yolofish.models.tracks;

/**
 * Construit les types de section de piste
 */
public class SectionTypesBuilder {

	public static final int ABSOLUTE = 0;
	public static final int Y0 = 1;
	public static final int YC = 5;

	public static final int V0 = 10;
	public static final int V1 = 11;
	public static final int V2 = 12;

	public static int[] textures;

	public static void init() {

	}

	public static SectionType buildST(double[] coordsX, double[] coordsY,
			int[] texX, double[] texY, int[] finSeg, float[] fogColor) {
		int[] typeY = new int[coordsY.length];
		return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
	}

	public static SectionType buildST(double[] coordsX, double[] coordsY,
			int typeY[], int[] texX, double[] texY, int[] finSeg,
			float[] fogColor) {
		int nSegments = coordsX.length;

		// Each finSeg entry other than 1 or 3 reserves one quad of six indices. For example,
		// {0,1,0} gives nbFaces 2 and 12 indices.
		int nbFaces = finSeg.length;
		for (int i = 0; i < finSeg.length; i++) {
			if ((finSeg[i] == 1) || (finSeg[i] == 3)) {
				nbFaces--;
			}
		}

		// Each point gets (u, texY[i]) followed by (u, 0), where u = texX[i]/16; texX 8 gives u
		// 0.5. texX and texY must be at least as long as coordsX.
		float[] texCoord = new float[nSegments * 4];

		for (int i = 0; i < nSegments; i++) {
			float begU = texX[i] / 16f;
			texCoord[i * 4 + 0] = begU;
			texCoord[i * 4 + 1] = (float) texY[i];
			texCoord[i * 4 + 2] = begU;
			texCoord[i * 4 + 3] = 0;
		}

		short[] indices = new short[nbFaces * 6];
		// Les vertices
		int curVer = 0;
		// Les indices
		int curInd = 0;

		// Code 0 joins the vertex pair at curVer to the next pair with two triangles and then
		// advances 2. Code 2 links curVer, curVer+2, curVer+4 and curVer+6 and advances 4. Codes 1
		// and 3 emit no faces and skip 2 or 4 vertices. Tracing {0,1,0}: the first quad is
		// (0,2,1)(3,1,2), curVer goes 2 then 4, and the last quad is (4,6,5)(7,5,6).
		for (int i = 0; i < finSeg.length; i++) {

			if (finSeg[i] == 1) {
				curVer += 2;
			} else if (finSeg[i] == 3) {
				curVer += 4;
			} else if (finSeg[i] == 0) {
				indices[curInd++] = (short) (curVer);
				indices[curInd++] = (short) (curVer + 2);
				indices[curInd++] = (short) (curVer + 1);
				indices[curInd++] = (short) (curVer + 3);
				indices[curInd++] = (short) (curVer + 1);
				indices[curInd++] = (short) (curVer + 2);
				curVer += 2;
			} else if (finSeg[i] == 2) {
				indices[curInd++] = (short) (curVer);
				indices[curInd++] = (short) (curVer + 4);
				indices[curInd++] = (short) (curVer + 2);
				indices[curInd++] = (short) (curVer + 6);
				indices[curInd++] = (short) (curVer + 2);
				indices[curInd++] = (short) (curVer + 4);
				curVer += 4;

			}
		}
		// The point count passed in is coordsX.length.
		SectionType st = new SectionType(nSegments, coordsX, coordsY, indices,
				texCoord);
		st.setFog(fogColor);
		st.typeY = typeY;
		return st;

	}
}
