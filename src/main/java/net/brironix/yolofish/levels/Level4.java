/*
 * Builds the track section shapes for one level from parallel coordinate and texture arrays, and
 * stores them in public static fields. init(style) first picks the stroke colour. It then calls
 * the hull, cab, wheel, boom, crane and flange builders, and each one fills its arrays and passes
 * them with a colour to the inherited buildST. The builders share strokeColor as mutable static
 * state and read it at call time, so init must set it before building anything.
 */
package net.brironix.yolofish.levels;

import net.brironix.yolofish.models.tracks.SectionType;
import net.brironix.yolofish.models.tracks.SectionTypesBuilder;

/**
 * Builds the city section types. {@link #init(int)} picks the stroke
 * colour and rebuilds every shape with it.
 */
public class Level4 extends SectionTypesBuilder
{
	/**
	 * These fields stay null until init() runs.
	 */
	public static SectionType piste1;
	public static SectionType piste1Face;
	public static SectionType hubShape;
	public static SectionType piste1B;
	public static SectionType piste1BVide;
	public static SectionType piste2;
	public static SectionType piste2Face;
	public static SectionType bumperShape;
	public static SectionType piste2B;
	public static SectionType piste2BVide;
	public static SectionType piste3;
	public static SectionType piste3Face;
	public static SectionType hoodShape;
	public static SectionType piste3B;
	public static SectionType piste3BVide;
	public static SectionType piste4;
	public static SectionType piste4Face;
	public static SectionType axleShape;
	public static SectionType piste4B;
	public static SectionType piste4BVide;
	/**
	 * The five tunnel fields come from the boom, crane and flange builders; the other twenty come
	 * in groups of five per piste from the hull, cab and wheel builders.
	 */
	public static SectionType tunnelMiddle;
	public static SectionType tunnelMiddleB;
	public static SectionType tunnelMiddle2;
	public static SectionType tunnelDebut;
	public static SectionType tunnelMiddle2B;
	/**
	 * init() reassigns strokeColor, and each builder reads it while it runs. A public
	 * builder called before init() gets this initial value.
	 */
	public static float[] strokeColor = new float[] {
			0.8235294f, 0.8235294f, 0.8235294f, 0.0f };
	/**
	 * When style is 3, init() makes strokeColor refer to this same array object, and buildFlange
	 * always passes it.
	 */
	public static float[] shadeColor = new float[] {
			0.12156863f, 0.16862746f, 0.16078432f, 1.0f };
	/**
	 * For every style other than 3, strokeColor refers to this array object itself, not a copy.
	 */
	public static float[] highlightColor = new float[] {
			0.78431374f, 0.78431374f, 0.78431374f, 0.0f };
	
	/**
	 * The integer parameters become coordinates or texX entries. All six arrays hold 24 entries and
	 * must stay index-aligned.
	 */
	private static SectionType buildHull(
			int topHeight, int sideHeight,
			int lower1, int lower2,
			int back1, int back2,
			int rail1, int rail2,
			int line1, int line2) 
	{
		// topHeight and sideHeight fill indices 9, 10 and 20 to 23; for piste1 (5, 10) those x
		// values are 5, -10, 5, 5, -10, -10.
		double[] x = new double[] { 0, 2, 3, 3, 3.5, 3.5, 3.8, 3.8,
				0, topHeight, -sideHeight,
				0, -3.8, -3.8, -3.5, -3.5, -3, -3, -2,
				0, topHeight, topHeight, -sideHeight, -sideHeight };
		// lower1 and lower2 are negated at indices 21 and 22, so piste1's 22 and 19 put those
		// points at y -22 and -19 between neighbours at 1.2.
		double[] y = new double[] { 0, 0, -0.1, -0.1, -0.8, -0.8, -0.6, 1.2,
				1.2, 1.2, 1.2, 1.2, 1.2, -0.6, -0.8, -0.8, -0.1, -0.1, 0, 0, 1.2, -lower1, -lower2, 1.2 };
		int[] typeY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1, 1,
				0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1, 1 };
		// back1 and back2 fill slots 3 and 4 and the mirrored slots 16 and 15, and the last four
		// slots take rail1, rail2, line2, line1; piste1 ends with 14, 15, 9, 8.
		int[] texX = new int[] { 0, 1, 2, back1, back2, 3, 4, 5,
				8, 9, 9, 8,
				5, 4, 3, back2, back1, 2, 1, 0,
				rail1, rail2, line2, line1 };
		int[] finSeg = new int[] {	0, 0, 1, 0, 1, 0, 0, 1,
				0, 1,
				0, 1, 0, 0, 1, 0, 1, 0,
				0, 1,
				0, 1, 0, 1 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1 };
		return buildST(x, y, typeY, texX, texY, finSeg, strokeColor);
	}

	private static SectionType buildCab(
			int topHeight, int sideHeight,
			int lower1, int lower2,
			int back1, int back2,
			int rail1, int rail2,
			int line1, int line2,
			int line3, int line4) 
	{
		// The first 24 points match buildHull, and eight more follow at the two heights and at x
		// ±18, each pair running from y 1.2 to -lower1 or -lower2.
		double[] x = new double[] { 0, 2, 3, 3, 3.5, 3.5, 3.8, 3.8,
				0, topHeight, -sideHeight,
				0, -3.8, -3.8, -3.5, -3.5, -3, -3, -2,
				0, topHeight, topHeight, -sideHeight, -sideHeight,
				topHeight, topHeight, 18, 18, -18, -18, -sideHeight, -sideHeight };
		double[] y = new double[] { 0, 0, -0.1, -0.1, -0.8, -0.8, -0.6, 1.2,
				1.2, 1.2, 1.2, 1.2, 1.2, -0.6, -0.8, -0.8, -0.1, -0.1, 0, 0,
				1.2, -lower1, -lower2, 1.2, 1.2, -lower1, 1.2, -lower1, 1.2, -lower2, 1.2, -lower2 };
		int[] typeY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1, 1,
				0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		// Here slots 3 and 4 are fixed at 2 and 3. back1, back2, rail2, rail1 take slots 20 to 23,
		// and each line value fills two slots, so piste1Face ends 14, 15, 9, 8, 15, 15, 16, 16, 9,
		// 9, 10, 10.
		int[] texX = new int[] { 0, 1, 2, 2, 3, 3, 4, 5,
				8, 9, 9, 8,
				5, 4, 3, 3, 2, 2, 1, 0,
				back1, back2, rail2, rail1,
				line1, line1, line2, line2, line3, line3, line4, line4 };
		int[] finSeg = new int[] {	0, 0, 1, 0, 1, 0, 0, 1,
				0, 1,
				0, 1, 0, 0, 1, 0, 1, 0,
				0, 1,
				0, 1, 0, 1,
				2, 3, 2, 3 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1 };
		return buildST(x, y, typeY, texX, texY, finSeg, strokeColor);
	}

	/**
	 * Keeps only buildHull's first 20 points, with fixed x 12 and -12 in place of the heights;
	 * buildWheel(5, 6) puts 5, 6 in texX slots 3 and 4 and 6, 5 in slots 15 and 16.
	 */
	private static SectionType buildWheel(int line1, int line2)
	{
		double[] x = new double[] { 0, 2, 3, 3, 3.5, 3.5, 3.8, 3.8, 0, 12, -12,
				0, -3.8, -3.8, -3.5, -3.5, -3, -3, -2, 0 };
		double[] y = new double[] { 0, 0, -0.1, -0.1, -0.8, -0.8, -0.6, 1.2,
				1.2, 1.2, 1.2, 1.2, 1.2, -0.6, -0.8, -0.8, -0.1, -0.1, 0, 0 };
		int[] typeY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1, 1,
				0, 0, 0, 0, 0, 0, 0, 0 };
		int[] texX = new int[] { 0, 1, 2, line1, line2, 3, 4, 5,
				8, 9, 9, 8,
				5, 4, 3, line2, line1, 2, 1, 0 };
		int[] finSeg = new int[] {	0, 0, 1, 0, 1, 0, 0, 1,
				0, 1,
				0, 1, 0, 0, 1, 0, 1, 0,
				0, 1 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1 };
		return buildST(x, y, typeY, texX, texY, finSeg, strokeColor);
	}

	public static SectionType buildBoom(
			int line1, int line2) 
	{
		// All six arrays hold 22 entries, and every typeY entry is 0.
		double[] x = new double[] { 0, 2, 3, 3, 3.5, 3.5, 3.5, 2.5,
				1.5, 1.5, 0, 0,
				-1.5, -1.5, -2.5, -3.5, -3.5, -3.5,
				-3, -3, -2, 0 };
		// The outline climbs symmetrically from y 0 to -3.3 at x 0 and back, and it has none of
		// the y 1.2 points that the hull builders use.
		double[] y = new double[] { 0, 0, -0.1, -0.1, -0.8, -0.8, -2.2, -2.8,
				-3.1, -3.1, -3.3, -3.3,
				-3.1, -3.1, -2.8, -2.2,
				-0.8, -0.8, -0.1, -0.1, 0, 0 };
		int[] typeY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0,
				0, 0, 0, 0, 0, 0,
				0, 0, 0, 0 };
		// line1 and line2 fill slots 3 and 4 and the mirrored slots 18 and 17, and the top points
		// between them mostly alternate 7 and 6.
		int[] texX = new int[] { 0, 1, 2, line1, line2, 7, 6, 7,
				6, 7, 6, 6,
				7, 6, 7, 6,
				7, line2, line1, 2, 1, 0 };
		int[] finSeg = new int[] {	0, 0, 1, 0, 1, 0, 0, 0,
				1, 0, 1, 0,
				1, 0, 0, 0,
				1, 0, 1, 0, 0, 1 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1, 1, 1 };
		return buildST(x, y, typeY, texX, texY, finSeg, strokeColor);
	}

	/**
	 * This uses the same 22-entry layout as buildBoom, but it is drawn with shadeColor whatever
	 * style init() last chose.
	 */
	public static SectionType buildFlange(
			int line1, int line2) 
	{
		double[] x = new double[] { 0, 2, 3, 3, 3.5, 3.5, 3.5, 1,
				1, 1, 0, 0,
				-1, -1, -1, -3.5, -3.5, -3.5,
				-3, -3, -2, 0 };
		// The top is a step at y -2.8 from x ±3.5 to ±1, with a middle band at y -2.4 between x 1
		// and -1.
		double[] y = new double[] { 0, 0, -0.1, -0.1, -0.8, -0.8, -2.8, -2.8,
				-2.4, -2.4, -2.4, -2.4,
				-2.4, -2.4, -2.8, -2.8,
				-0.8, -0.8, -0.1, -0.1, 0, 0 };
		int[] typeY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0,
				0, 0, 0, 0, 0, 0,
				0, 0, 0, 0 };
		int[] texX = new int[] { 0, 1, 2, line1, line2, 6, 5, 4,
				3, 13, 14, 14,
				13, 3, 4, 5,
				6, line2, line1, 2, 1, 0 };
		int[] finSeg = new int[] {	0, 0, 1, 0, 1, 0, 0, 0,
				1, 0, 1, 0,
				1, 0, 0, 0,
				1, 0, 1, 0, 0, 1 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1,
				1, 1, 1, 1, 1, 1 };
		return buildST(x, y, typeY, texX, texY, finSeg, shadeColor);
	}
	
	public static SectionType buildCrane(
			int line1, int line2) 
	{
		// Indices 0 to 21 form the base outline, flat at y -2.2. Indices 22 to 29 are pairs at x
		// -12.5, -3.5, 3.5 and 12.5 running from y 0 to -5.2, and indices 30 to 33 are pairs at x
		// ±3.5 running from y -2.2 to -5.2.
		double[] x = new double[] { 0, 2, 3, 3, 3.5, 3.5, 3.5, 3.5,
				2.5, 2.5, 0, 0, -2.5, -2.5, -3.5, -3.5, -3.5, -3.5,
				-3, -3, -2, 0, -12.5, -12.5, -3.5, -3.5, 3.5, 3.5, 12.5, 12.5,
				-3.5, -3.5, 3.5, 3.5 };
		double[] y = new double[] { 0, 0, -0.1, -0.1, -0.8, -0.8, -1.6, -2.2,
				-2.2, -2.2, -2.2, -2.2, -2.2, -2.2, -2.2, -1.6,
				-0.8, -0.8, -0.1, -0.1, 0, 0, -0.0, -5.2, -0.0, -5.2, -0.0, -5.2, -0.0, -5.2,
				-2.2, -5.2, -2.2, -5.2 };
		int[] typeY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 1, 0, 1, 0, 1, 0, 1, 0,
				0, 0, 0, 0 };
		int[] texX = new int[] { 0, 1, 2, line1, line2, 5, 6, 7, 6, 7,
				6, 6, 7, 6, 7, 6, 5,
				line2, line1, 2, 1, 0, 9, 9, 10, 10, 9, 9,
				10, 10, 10, 10, 12, 12 };
		int[] finSeg = new int[] {	0, 0, 1, 0, 1, 0, 0, 0, 1, 0,
				1, 0, 1, 0, 0, 0, 1, 0,
				1, 0, 0, 1, 2, 3, 2, 3, 2, 3 };
		// Of those pairs, only the y 0 points get typeY 1. texY is 0 at y 0 and 1 at -5.2 on the
		// long pairs, and 1 at -2.2 and 0 at -5.2 on the last two pairs.
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1,
				1, 0, 1, 0 };
		return buildST(x, y, typeY, texX, texY, finSeg, strokeColor);
	}

	/**
	 * Each call builds new shapes and reassigns all 25 fields.
	 */
	public static void init(int style) {
		// Style 3 draws with the shade colour, every other style with the highlight colour.
		if (style == 3)
			strokeColor = shadeColor;
		else
			strokeColor = highlightColor;
		// Each piste group shares one set of heights and lowers, such as 5, 10, 22, 19 here. The
		// plain hull and the B hull differ only in back1 and back2 (2, 3 against 5, 6), and the
		// two wheels use the same pairs.
		piste1 = buildHull(5, 10, 22, 19, 2, 3, 14, 15, 8, 9);
		piste1Face = buildCab(5, 10, 22, 19, 14, 15, 8, 9, 15, 16, 9, 10);
		hubShape = buildWheel(2, 3);
		piste1B = buildHull(5, 10, 22, 19, 5, 6, 14, 15, 8, 9);
		piste1BVide = buildWheel(5, 6);
		piste2 = buildHull(8, 8, 19, 22, 2, 3, 8, 9, 8, 9);
		piste2Face = buildCab(8, 8, 19, 22, 8, 9, 8, 9, 9, 10, 9, 10);
		bumperShape = buildWheel(2, 3);
		piste2B = buildHull(8, 8, 19, 22, 5, 6, 8, 9, 8, 9);
		piste2BVide = buildWheel(5, 6);
		piste3 = buildHull(10, 5, 20, 20, 2, 3, 8, 9, 14, 15);
		piste3Face = buildCab(10, 5, 20, 20, 8, 9, 14, 15, 9, 10, 15, 16);
		hoodShape = buildWheel(2, 3);
		piste3B = buildHull(10, 5, 20, 20, 5, 6, 8, 9, 14, 15);
		piste3BVide = buildWheel(5, 6);
		piste4 = buildHull(9, 6, 26, 19, 2, 3, 14, 15, 14, 15);
		piste4Face = buildCab(9, 6, 26, 19, 14, 15, 14, 15, 15, 16, 15, 16);
		axleShape = buildWheel(2, 3);
		piste4B = buildHull(9, 6, 26, 19, 5, 6, 14, 15, 14, 15);
		piste4BVide = buildWheel(5, 6);
		tunnelMiddle = buildBoom(2, 3);
		tunnelMiddleB = buildBoom(5, 6);
		tunnelMiddle2B = buildCrane(2, 3);
		// tunnelMiddle2 and tunnelDebut come from buildFlange, so they keep shadeColor under every
		// style.
		tunnelMiddle2 = buildFlange(2, 3);
		tunnelDebut = buildFlange(5, 6);
	}
}
