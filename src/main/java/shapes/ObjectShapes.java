/*
 * Builds four meshes from parallel outline arrays and keeps them in public static fields. init()
 * calls the four private builders. Each builder fills x, y, texX, finSeg and texY and passes them
 * with defaultColor to the inherited createMesh. The fields stay null until init() runs, and
 * defaultColor is read at each builder call, so it must be set before init() to have any effect.
 */
package shapes;

import app.skier.Mesh;
import app.skier.MeshFactory;
import game.GameConfig;

/**
 * Generates shapes for drawing objects.
 */
public class ObjectShapes extends MeshFactory
{
	public static Mesh bodyShape;
	public static Mesh wingShape;
	public static Mesh tailShape;
	public static Mesh cabinShape;
	/**
	 * Refers to the GameConfig.colorBlack array object itself, not a copy.
	 */
	public static float[] defaultColor = GameConfig.colorBlack;
	
	/**
	 * Each call builds four new meshes and replaces all four fields.
	 */
	public static void init()
	{
		bodyShape = createBody();
		wingShape = createWings();
		tailShape = createTail();
		cabinShape = createCabin();
	}
	
	private static Mesh createBody()
	{
		// The outline runs from x 0 out to 3.1, across to -3.1 and back; finSeg is 1 only at
		// indices 7 and 15, where x comes back to 0.
		double[] x = { 0, 2, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -2, 0 };
		double[] y = { 0, 0, -0.1, 0.4, 1.0, 1.2, 2.0, 2.0, 2.0, 2.0, 1.2, 1.0, 0.4, -0.1, 0, 0 };
		int[] texX = { 0, 1, 2, 3, 4, 5, 4, 5, 5, 4, 5, 4, 3, 2, 1, 0 };
		int[] finSeg = { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1 };
		double[] texY = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		return createMesh(x, y, texX, texY, finSeg, defaultColor);
	}
	
	private static Mesh createCabin()
	{
		// The first 16 entries repeat the body outline. The eight extra points come after it, and
		// texY alternates 0 and 1 across them.
		double[] x = { 0, 2, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -2, 0, -2.5, -3.1, 2.5, 3.1, -3.1, -3.05, 3.1, 3.05 };
		double[] y = { 0, 0, -0.1, 0.4, 1.0, 1.2, 2.0, 2.0, 2.0, 2.0, 1.2, 1.0, 0.4, -0.1, 0, 0, 2, 1.2, 2, 1.2, 1.2, -0.1, 1.2, -0.1 };
		int[] texX = { 0, 1, 2, 3, 4, 5, 4, 5, 5, 4, 5, 4, 3, 2, 1, 0, 4, 4, 5, 5, 3, 3, 4, 4 };
		int[] finSeg = { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 2, 3 };
		double[] texY = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				0, 1, 0, 1, 0, 1, 0, 1 };
		return createMesh(x, y, texX, texY, finSeg, defaultColor);
	}

	private static Mesh createWings()
	{
		// Indices 0 to 12 are a shorter body outline, closed by finSeg 1 at index 12. The points
		// after it reach out to x ±5.7 and y ±3.2, and the last 20 have texY alternating 0 and 1.
		double[] x = new double[] { 0, 2, 3, 3.1, 3.1, 2.5, -2.5, -3, -3.1, -3.1, -3, -2, 0, 0, -3.5, -5.5, -3.5, 3.5, 5.5, 3.5, 0, 3.7, 5.7, 3.7, -3.7, -5.7, -3.7, 5.5, 3.5, 5.7, 3.7, -5.7, -3.7, -5.5, -3.5, -3.7, -3.7, 3.7, 3.7, -5.5, -3.5, -5.7, -3.7, 5.7, 3.7, 5.5, 3.5 };
		double[] y = new double[] { 0, 0, -0.1, 0.4, 1.0, 2.0, 2.0, 1.2, 1, 0.4, -0.1, 0, 0, -3.0, -3.0, 0, 3, 3, 0, -3.0, -3.0, -3.2, 0, 3.2, 3.2, 0, -3.2, 0, -3, -0.0, -3.2, -0.0, -3.2, 0, -3, -3, -3.2, -3, -3.2, 0, 3, 0, 3.2, 0, 3.2, 0, 3 };
		int[] texX = new int[] { 0, 1, 2, 3, 4, 5, 4, 5, 4, 3, 2, 1, 0, 3, 4, 5, 4, 3, 4, 5, 4, 5, 4, 3, 4, 5, 4, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5 };
		int[] finSeg = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1,
				0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
				0, 1, 0, 1, 0, 1, 0, 1, 0, 1 };
		return createMesh(x, y, texX, texY, finSeg, defaultColor);
	}

	private static Mesh createTail()
	{
		double[] x = new double[] { 0, 2, 3, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -3, -2, 0 };
		double[] y = new double[] { 0, 0, -0.1, -0.1, 0.4, 1.0, 1.2, 2.0, 2.0, 2.0, 2.0, 1.2, 1, 0.4, -0.1, -0.1, 0, 0 };
		// The texX values start and end with 16, 15, 14 where the body uses 0, 1, 2.
		int[] texX = new int[] { 16, 15, 14, 2, 3, 4, 5, 4, 5, 5, 4, 5, 4, 3, 2, 14, 15, 16 };
		int[] finSeg = new int[] { 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1 };
		double[] texY = new double[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		Mesh m = createMesh(x, y, texX, texY, finSeg, defaultColor);
		// These are set after createMesh returns, so for the tail they replace whatever createMesh
		// gave it; the other three meshes are left as createMesh built them.
		m.diffuseColor = Mesh.HALF_GREY;
		m.specularColor = Mesh.BLACK;
		return m;
	}
	
}
