/*
 * Builds one piece of track as a mesh stretched between a start and an end cross-section. create
 * places the start profile from the previous segment's end frame, or at the origin for the first
 * piece. It then turns the start axes toward the requested direction to get the end point and
 * axes, and fills the end profile. createModel and finishModel turn both profiles into a libGDX
 * model, and create also derives heading and tilt angles that the getters blend over t from 0 to
 * 1. The profile points live in static arrays shared by every instance, so staticInit must run
 * first and segments must be built one at a time.
 */
package net.brironix.yolofish.models.tracks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.tools.Point3;

public class Segment {

	/**
	 * Per-point height codes, taken from the section type in create.
	 */
	public int typeY[];

	/**
	 * Reassigned by every create call to the current type's arrays, so between calls they hold the
	 * profile of the most recently built segment.
	 */
	public static float coordsX[];
	public static float coordsY[];

	/**
	 * Capacity of the shared profile arrays; nbPointsReal of any type passed to create must not
	 * exceed it.
	 */
	public static final int MAX_NBPOINTS = 256;

	public static Texture pixmapNeige;
	public static Texture pixmapMur;
	public static Texture pixmapEau;
	public static Texture pixmapLave;

	public static Texture texture;
	public static Texture textureEau;
	private static Material mat;
	private static Material matEau;

	/**
	 * 45/24 = 1.875 world units per profile unit; the position getters scale lateral offsets by
	 * baseSizeX and heights by baseSizeY.
	 */
	public static final float baseSizeX = 45.0f / 24;
	public static final float baseSizeY = 45.0f / 24;
	public static final float baseSizeZ = 45.0f / 24;
	public static final float realSizeZ = 2.63793945312500000f;
	public static final float LARGEUR = 45f / 7.5f;

	public SectionType type;
	public float sizeP1 = 3f;
	public float sizeN1 = -3f;
	public float sizeP2 = 3f;
	public float sizeN2 = -3f;

	public int nbPoints;
	public int nbTriangles;

	/**
	 * Scratch start and end profiles shared by all segments; create writes them and createModel
	 * reads them, so both run back to back for one segment. staticInit fills them with Point3
	 * objects.
	 */
	private static Point3 points1[] = new Point3[MAX_NBPOINTS];
	public Point3 point1;
	private static Point3 points2[] = new Point3[MAX_NBPOINTS];
	public Point3 point2;
	public float angle;
	public float angleDiffRelatif;
	public float angleZ;
	public float decY;
	public Point3 o;
	public float diffAngle;
	public float angleY;
	public float diffAngleY;
	public float diffAngleZ;
	public float specialTrucPos = 0;
	public float sizeX = baseSizeX;
	/**
	 * Distance that create places point2 from point1 along direction.
	 */
	public float sizeZ = 6.5948486f;
	public float diffY;

	public Mesh mesh;

	public ModelInstance modelInstance;

	/**
	 * Start (1) and end (2) frames: i is the lateral axis, j the up axis, and k comes from their
	 * cross product; init starts them as the unit axes.
	 */
	public net.brironix.yolofish.tools.Vector3 i1;
	public net.brironix.yolofish.tools.Vector3 i2;
	public net.brironix.yolofish.tools.Vector3 j1;
	public net.brironix.yolofish.tools.Vector3 j2;
	public net.brironix.yolofish.tools.Vector3 k1;
	public net.brironix.yolofish.tools.Vector3 k2;
	public net.brironix.yolofish.tools.Vector3 direction;
	public net.brironix.yolofish.tools.Vector3 directionRaw;

	private static Vector3 startUp = new Vector3(0, 0, 0);
	private static Vector3 dir1 = new Vector3(0, 0, 0);
	private static Vector3 endUp = new Vector3(0, 0, 0);
	private static Vector3 dir2 = new Vector3(0, 0, 0);
	private static Vector3 tmp1 = new Vector3(0, 0, 0);
	private static ModelBuilder modelBuilder = new ModelBuilder();

	public int id = 0;

	public float lG;
	public float lD;
	public Sequence sequence;

	public Segment() {
		init();
	}

	/**
	 * Must run before any create: it loads the textures, builds both materials from the colour
	 * buffers of InGame3D.fbmur and fbeau, and allocates the Point3 objects that create writes
	 * into; the water texture repeats, so texture coordinates outside 0..1 tile.
	 */
	static void staticInit() {
		pixmapNeige = new Texture(Gdx.files.internal("data/pics/piste6.png"));
		pixmapMur = new Texture(Gdx.files.internal("data/pics/piste5.png"));
		pixmapEau = new Texture(Gdx.files.internal("data/pics/eau1.png"));
		pixmapLave = new Texture(Gdx.files.internal("data/pics/eau.png"));

		texture = InGame3D.fbmur.getColorBufferTexture();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, texture);
		textureEau = InGame3D.fbeau.getColorBufferTexture();
		textureEau.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textureEau.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		TextureAttribute textureAttributeEau = new TextureAttribute(TextureAttribute.Diffuse, textureEau);

		mat = new Material(textureAttribute);
		mat.set(ColorAttribute.createDiffuse(0.69f, 0.69f, 0.69f, 1f));
		mat.set(ColorAttribute.createAmbient(0.9f, 0.9f, 0.9f, 1f));

		matEau = new Material(textureAttributeEau);
		matEau.set(ColorAttribute.createDiffuse(0.69f, 0.69f, 0.69f, 1f));
		matEau.set(ColorAttribute.createAmbient(0.9f, 0.9f, 0.9f, 1f));

		for (int i = 0; i < MAX_NBPOINTS; i++) {
			points1[i] = new Point3(0, 0, 0);
			points2[i] = new Point3(0, 0, 0);
		}
	}

	/**
	 * Gives fresh start and end points at the origin and identity axes; create calls it for a
	 * segment with no predecessor.
	 */
	private void init() {
		point1 = new Point3(0, 0, 0);
		point2 = new Point3(0, 0, 0);
		i1 = new net.brironix.yolofish.tools.Vector3(1, 0, 0);
		i2 = new net.brironix.yolofish.tools.Vector3(1, 0, 0);
		j1 = new net.brironix.yolofish.tools.Vector3(0, 1, 0);
		j2 = new net.brironix.yolofish.tools.Vector3(0, 1, 0);
		k1 = new net.brironix.yolofish.tools.Vector3(0, 0, 1);
		k2 = new net.brironix.yolofish.tools.Vector3(0, 0, 1);
		direction = new net.brironix.yolofish.tools.Vector3(0, 0, 1);
		directionRaw = new net.brironix.yolofish.tools.Vector3(0, 0, 1);
	}

	/**
	 * last is the segment to continue from (null starts at the origin), direction2 the heading of
	 * the end, decoY a vertical shift of the start, the deltaY Start and End values the extra
	 * heights for V0 to V2 points at each end, and minY to maxY the range that the start shift and
	 * end height must stay inside.
	 */
	public void create(SectionType t, Segment last, net.brironix.yolofish.tools.Vector3 direction2, float decoY, int id, float deltaY0Start, float deltaY1Start,
			float deltaY2Start, float deltaY0End, float deltaY1End, float deltaY2End, float minY, float maxY, Sequence seq) {
		this.id = id;
		this.type = t;
		this.sequence = seq;
		this.decY = decoY;
		nbPoints = type.nbPointsReal;
		coordsX = type.coordsX;
		coordsY = type.coordsY;
		typeY = type.typeY;
		nbTriangles = type.nbTrianglesToDraw;
		// With no predecessor every point ignores typeY: x = coordsX*sizeX, y = (coordsY + decoY -
		// getYBase1)*1.875, z = 0.
		if (last == null) {
			init();
			for (int i = 0; i < nbPoints; i++) {
				points1[i].set(coordsX[i] * sizeX, (coordsY[i] + decoY - getYBase1(coordsX[i])) * baseSizeY, 0);
			}
		} else {
			// The start frame continues the previous end frame, so neighbouring segments share an
			// edge.
			this.point1.set(last.point2);
			this.j1.set(last.j2);
			this.i1.set(last.i2);
			this.point1.translate(j1, decoY * baseSizeY);
			// A shift that would leave the height range is undone and recorded as 0; e.g. decoY 2
			// moves 3.75 up, and from y 8 with maxY 10 that gives 11.75, so it is reverted.
			if (this.point1.y < minY || this.point1.y > maxY) {
				this.point1.translate(j1, -decoY * baseSizeY);
				this.decY = 0;
			}
			for (int i = 0; i < nbPoints; i++) {
				float coordX = coordsX[i];
				// typeY picks how a profile point gets its height: ABSOLUTE and unknown codes
				// offset along j, YC adds getYBase, Y0 sets an absolute world y, and V0 to V2 add
				// the matching start delta.
				if (typeY[i] == SectionType.ABSOLUTE)
					this.point1.plus(this.i1, coordX * sizeX, points1[i]).plus(j1, coordsY[i] * baseSizeY, points1[i]);
				else if (typeY[i] == SectionType.YC) {
					this.point1.plus(this.i1, coordX * sizeX, points1[i]).plus(j1, (coordsY[i] + getYBase1(coordsX[i])) * baseSizeY,
							points1[i]);
				}
				else if (typeY[i] == SectionType.Y0) {
					this.point1.plus(this.i1, coordX * sizeX, points1[i]);
					points1[i].y = coordsY[i] * baseSizeY;
				} else if (typeY[i] == SectionType.V0)
					this.point1.plus(this.i1, coordX * sizeX, points1[i]).plus(j1, (coordsY[i] + deltaY0Start) * baseSizeY, points1[i]);

				else if (typeY[i] == SectionType.V1)
					this.point1.plus(this.i1, coordX * sizeX, points1[i]).plus(j1, (coordsY[i] + deltaY1Start) * baseSizeY, points1[i]);

				else if (typeY[i] == SectionType.V2)
					this.point1.plus(this.i1, coordX * sizeX, points1[i]).plus(j1, (coordsY[i] + deltaY2Start) * baseSizeY, points1[i]);

				else
					this.point1.plus(this.i1, coordX * sizeX, points1[i]).plus(j1, coordsY[i] * baseSizeY, points1[i]);
			}
		}
		// Set after init, which resets directionRaw to +z.
		directionRaw.set(direction2);

		// k1 is formed before normalizing, and all three axes are normalized before the base goes
		// to vectorInBase.
		net.brironix.yolofish.tools.Vector3.product(i1, j1, k1);
		i1.normalize();
		j1.normalize();
		k1.normalize();
		net.brironix.yolofish.tools.Vector3.vectorInBase(directionRaw.normalize(), i1, j1, k1, direction);
		// j2 is built from direction and i1, so the end up axis is perpendicular to the travel
		// direction.
		net.brironix.yolofish.tools.Vector3.product(direction, i1, j2);
		j2.normalize();
		// The end point lies sizeZ along direction from point1, then its height is clamped, e.g. y
		// 12 with maxY 10 becomes 10.
		this.point1.plus(this.direction, this.sizeZ, point2);
		point2.y = Math.min(Math.max(point2.y, minY), maxY);
		// mirror the start axis across the direction to get the end axis
		i1.minus(direction, -2f * i1.dotProduct(direction), i2);
		// Zeroing y keeps the end lateral axis horizontal, so the end profile has no roll;
		// normalizing afterwards restores unit length.
		i2.y = 0f;
		i2.normalize();
		net.brironix.yolofish.tools.Vector3.product(i2, j2, k2);
		k2.normalize();

		// Same height rules as the start profile, but built from point2, i2, j2, getYBase2 and the
		// End deltas.
		for (int i = 0; i < nbPoints; i++) {
			float coordX = coordsX[i];
			if (typeY[i] == SectionType.ABSOLUTE) {
				point2.plus(i2, coordX * sizeX, points2[i]).plus(j2, coordsY[i] * baseSizeY, points2[i]);
			} else if (typeY[i] == SectionType.YC) {
				point2.plus(i2, coordX * sizeX, points2[i]).plus(j2, (coordsY[i] + getYBase2(coordsX[i])) * baseSizeY, points2[i]);
			} else if (typeY[i] == SectionType.Y0) {
				point2.plus(i2, coordX * sizeX, points2[i]);
				points2[i].y = coordsY[i] * baseSizeY;
			} else if (typeY[i] == SectionType.V0) {
				point2.plus(i2, coordX * sizeX, points2[i]).plus(j2, (coordsY[i] + deltaY0End) * baseSizeY, points2[i]);
			} else if (typeY[i] == SectionType.V1) {
				point2.plus(i2, coordX * sizeX, points2[i]).plus(j2, (coordsY[i] + deltaY1End) * baseSizeY, points2[i]);
			} else if (typeY[i] == SectionType.V2) {
				point2.plus(i2, coordX * sizeX, points2[i]).plus(j2, (coordsY[i] + deltaY2End) * baseSizeY, points2[i]);
			} else
				point2.plus(i2, coordX * sizeX, points2[i]).plus(j2, coordsY[i] * baseSizeY, points2[i]);
		}

		createModel();
		// Heading of i1 in degrees: acos of its x, signed by its z; with 3.1415 as pi, i1 =
		// (0,0,1) gives about 90.005 and i1 = (1,0,0) gives 0.
		float angle2 = i1.z;
		float angle1 = i1.x;
		float angle3 = (float) (Math.signum(angle2) * Math.acos(angle1));

		angle = angle3 * 180f / 3.1415f;

		angle2 = i2.z;
		angle1 = i2.x;
		angle3 = (float) (Math.signum(angle2) * Math.acos(angle1));
		diffAngle = angle3 * 180f / 3.1415f - angle;

		// Wrapping into (-180, 180] makes diffAngle the shorter turn: a start of 170 and an end of
		// -170 differ by -340, which wraps to 20.
		while (angle > 180f)
			angle -= 360f;
		while (angle <= -180f)
			angle += 360f;
		while (diffAngle > 180f)
			diffAngle -= 360f;
		while (diffAngle <= -180f)
			diffAngle += 360f;

		// angle2 is the y part of j1 cross i1 and only sets the sign; the magnitude is the tilt of
		// j1 from vertical, 0 when j1 = (0,1,0).
		angle2 = -j1.x * i1.z + j1.z * i1.x;
		angle1 = j1.y;
		angle3 = -(float) (Math.signum(angle2) * Math.acos(angle1));

		angleY = angle3 * 180f / 3.1415f;
		angle2 = -j2.x * i2.z + j2.z * i2.x;
		angle1 = j2.y;
		angle3 = -(float) (Math.signum(angle2) * Math.acos(angle1));
		diffAngleY = angle3 * 180f / 3.1415f - angleY;

		while (angleY > 180f)
			angleY -= 360f;
		while (angleY <= -180f)
			angleY += 360;
		while (diffAngleY > 180f)
			diffAngleY -= 360f;
		while (diffAngleY <= -180f)
			diffAngleY += 360f;

		// Size of the turn between the start and end lateral axes, from asin of the length of
		// their cross product, signed opposite to directionRaw.x.
		angle3 = -(float) (Math.signum(directionRaw.x) * Math.abs(Math.asin(net.brironix.yolofish.tools.Vector3.product(i1, i2,
				net.brironix.yolofish.tools.Vector3.tmp).lenght()) * 180d / 3.1415f));
		this.angleDiffRelatif = angle3;

		diffY = point2.y - point1.y;

	}

	/**
	 * Linear blend over t of the two frames: at t=0 the point is point1 + i1*x*1.875 + j1*z*1.875,
	 * and at t=1 the same with point2, i2 and j2; z is height along j, not distance along the
	 * track.
	 */
	public float getXPos(float x, float z, float t) {
		return (float) (point2.x * t + point1.x * (1.0 - t) + (i1.x * x * baseSizeX) * (1.0 - t) + (i2.x * x * baseSizeX) * t + (j1.x * z * baseSizeY)
				* (1.0 - t) + (j2.x * z * baseSizeY) * t);
	}

	public float getYPos(float x, float z, float t) {
		return (float) (point2.y * t + point1.y * (1.0 - t) + (i1.y * x * baseSizeX) * (1.0 - t) + (i2.y * x * baseSizeX) * t + (j1.y * z * baseSizeY)
				* (1.0 - t) + (j2.y * z * baseSizeY) * t);
	}

	public float getZPos(float x, float z, float t) {
		return (float) (point2.z * t + point1.z * (1.0 - t) + (i1.z * x * baseSizeX) * (1.0 - t) + (i2.z * x * baseSizeX) * t + (j1.z * z * baseSizeY)
				* (1.0 - t) + (j2.z * z * baseSizeY) * t);
	}

	/**
	 * Length of the segment's edge at lateral offset x, in profile units; with x = 0 and an
	 * unclamped default sizeZ it is 6.5948/1.875, about 3.517. Point3.tmp and tmp2 are shared
	 * scratch.
	 */
	public float relativeTailleZ(float x) {
		return point2.plus(i2, x * baseSizeX, Point3.tmp).distance(point1.plus(i1, x * baseSizeX, Point3.tmp2)) / baseSizeX;
	}

	/**
	 * Goes linearly from angle at t=0 to angle+diffAngle at t=1 and is not rewrapped, e.g. angle
	 * 170 and diffAngle 20 give 190 at t=1.
	 */
	public float getAngle(float t) {

		return (diffAngle) * t + (angle);
	}

	public float getAngleY(float t) {
		return (diffAngleY) * t + angleY;
	}

	/**
	 * Rebuilds the shared camera on each call: it faces +z with up flipped to -y, then turns by
	 * the same tilt, baseAngle, angleX and segment heading as the sun direction, which also adds
	 * the InGame3D offsets. It then moves to the track point for side, height y and t, 3.25 back,
	 * 0.1*side sideways and 1.65 up. Rotations come first because rotate only turns direction and
	 * up while the position is still the origin.
	 */
	public void translateToThisSegment(float t, float side, float baseAngle, float angleY2, float y, float angleX) {
		PerspectiveCamera cam = InGame3D.cam;
		cam.up.set(0, 1, 0);
		cam.position.set(0, 0, 0);
		cam.lookAt(0, 0, 1);
		cam.near = .1f;
		cam.fieldOfView = 90;
		cam.update();
		cam.up.set(0, -1, 0);
		cam.direction.set(0, 0, 1);
		cam.update();
		InGame3D.sunDirection.set(.5f, .4f, .9f).nor();
		InGame3D.sunDirection.rotate(-10, 1, 0, 0);
		InGame3D.sunDirection.rotate(-baseAngle, 0, 1, 0);
		InGame3D.sunDirection.rotate(-angleX + InGame3D.decAngleYInfini, 1, 0, 0);
		InGame3D.sunDirection.rotate(-getAngle(t) + InGame3D.decAngleInfini, 0, 1, 0);
		cam.rotate(-10, 1, 0, 0);
		cam.rotate(-baseAngle, 0, 1, 0);
		cam.rotate(-angleX, 1, 0, 0);
		cam.rotate(-getAngle(t), 0, 1, 0);
		cam.translate(getXPos(side, y, t), getYPos(side, y, t), getZPos(side, y, t));
		// tmp1 takes copies because nor, scl and crs change a vector in place, and cam.direction
		// and cam.up must stay intact.
		tmp1.set(cam.direction);
		cam.translate(tmp1.nor().scl(-3.25f));
		tmp1.set(cam.direction);
		cam.translate(tmp1.crs(cam.up).nor().scl(-.1f * side));
		tmp1.set(cam.up);
		cam.translate(tmp1.scl(1.65f));
		cam.direction.nor();
		cam.normalizeUp();
		cam.update();
	}

	public void simpleTranslateToThisSegment() {
	}

	public void activateTrucs() {
	}

	/**
	 * Ignores t and returns the type's own array.
	 */
	public float[] getFog(float t) {
		return type.fogColor;
	}

	/**
	 * Opens the shared builder; the end call in finishModel closes it, so each startModel pairs
	 * with one finishModel.
	 */
	public static void startModel() {
		modelBuilder.begin();
		modelBuilder.node();
	}

	/**
	 * Eight floats per vertex: position 0-2, normal 3-5, texture coordinates 6-7.
	 */
	float[] vertices;
	static Vector3 pos = new Vector3();
	static Vector3 norm = new Vector3();
	static Vector2 tex = new Vector2();
	/**
	 * Scratch plane whose normal is recomputed from each triangle in createModel.
	 */
	static Plane p = new Plane(pos, 10f);

	/**
	 * An unset normal (x and y both 0, as in a fresh array) or a near-downward new one (y < -0.99)
	 * is written outright. Otherwise the new normal is averaged half and half with the stored one,
	 * unless the stored one already points down, which then stays. Averaged results are not
	 * renormalized.
	 */
	private void updateNormal(short indice1, Vector3 normal) {

		if ((vertices[indice1 * 8 + 3] == 0 && vertices[indice1 * 8 + 4] == 0) || normal.y < -.99f) {

			vertices[indice1 * 8 + 3] = normal.x;
			vertices[indice1 * 8 + 4] = normal.y;
			vertices[indice1 * 8 + 5] = normal.z;

		} else {

			if (vertices[indice1 * 8 + 4] > -.99f) {
				vertices[indice1 * 8 + 3] = normal.x * .5f + vertices[indice1 * 8 + 3] * .5f;
				vertices[indice1 * 8 + 4] = normal.y * .5f + vertices[indice1 * 8 + 4] * .5f;
				vertices[indice1 * 8 + 5] = normal.z * .5f + vertices[indice1 * 8 + 5] * .5f;
			}

		}

	}

	public void createModel() {

		startModel();

		// A fresh zeroed array, so updateNormal sees every normal as unset when each build starts.
		vertices = new float[2 * nbPoints * 8];

		// Each triangle's face normal is spread to its three corners; index/2 picks the profile
		// point and index parity picks start or end.
		for (int i = 0; i < nbTriangles; i++) {

			short indice1 = type.indices[i * 3];
			short indice2 = type.indices[i * 3 + 1];
			short indice3 = type.indices[i * 3 + 2];

			Vector3 pos1 = (indice1 % 2) == 0 ? points1[indice1 / 2] : points2[indice1 / 2];
			Vector3 pos2 = (indice2 % 2) == 0 ? points1[indice2 / 2] : points2[indice2 / 2];
			Vector3 pos3 = (indice3 % 2) == 0 ? points1[indice3 / 2] : points2[indice3 / 2];

			p.set(pos1, pos2, pos3);

			updateNormal(indice1, p.normal);
			updateNormal(indice2, p.normal);
			updateNormal(indice3, p.normal);
		}

		// even vertices come from the start points, odd ones from the end points
		for (int t = 0; t < 2 * nbPoints; t++) {

			float tx = type.texCoord[t * 2];
			float ty = type.texCoord[t * 2 + 1];

			norm.nor();
			tex.set(tx, ty);

			vertices[t * 8] = points1[t / 2].x;
			vertices[t * 8 + 1] = points1[t / 2].y;
			vertices[t * 8 + 2] = points1[t / 2].z;
			vertices[t * 8 + 6] = tx;
			vertices[t * 8 + 7] = ty;

			// Stepping t here and in the loop header advances two vertices per pass, so t/2 names
			// the same profile point for the start vertex and the end vertex.
			t++;

			tx = type.texCoord[t * 2];
			ty = type.texCoord[t * 2 + 1];

			tex.set(tx, ty);

			vertices[t * 8] = points2[t / 2].x;
			vertices[t * 8 + 1] = points2[t / 2].y;
			vertices[t * 8 + 2] = points2[t / 2].z;
			vertices[t * 8 + 6] = tx;
			vertices[t * 8 + 7] = ty;

		}

		finishModel();

	}

	public void finishModel() {
		// The model of the segment's last build owns its mesh; both are released here.
		if (modelInstance != null)
			modelInstance.model.dispose();

		// Sized for 2*nbPoints vertices and nbTriangles*3 indices, with position, normal and one
		// texture coordinate set to match the vertex layout.
		mesh = new Mesh(true, true, 2 * nbPoints, nbTriangles * 3, new VertexAttributes(VertexAttribute.Position(), VertexAttribute.Normal(),
				VertexAttribute.TexCoords(0)));

		mesh.setVertices(vertices, 0, vertices.length);
		mesh.setIndices(type.indices, 0, type.indices.length);

		// Track.typeRoute sections take the water material, all others the wall material.
		if (type == Track.typeRoute)
			modelBuilder.part("model", mesh, GL20.GL_TRIANGLES, matEau);
		else
			modelBuilder.part("model", mesh, GL20.GL_TRIANGLES, mat);

		Model model = modelBuilder.end();
		modelInstance = new ModelInstance(model);
	}

	public void drawTrucs(boolean shadow) {
		if (id == -1)
			return;
	}

	public float getYBase1(float x) {
		return 0;
	}

	public float getYBase2(float x) {
		return 0;
	}

	/**
	 * In this class both bases are 0, so the blend is 0.
	 */
	public float getYBase(float x, float t) {
		return (float) (getYBase1(x) * (1.0 - t) + getYBase2(x) * (t));
	}

	/**
	 * Linear blend of the start and end widths; the default of 3 at both ends gives 3 for every t.
	 */
	public float getSizeP(float t) {
		return (sizeP1) * (1 - t) + (sizeP2) * (t);
	}

	public float getSizeN(float t) {
		return (sizeN1) * (1 - t) + (sizeN2) * (t);
	}

	/**
	 * Ids below 0 are not drawn, and the shadow pass renders without the lighting environment.
	 */
	public void draw(boolean shadow) {
		if (id <= -1)
			return;

		if (shadow) {
			InGame3D.shadowBatch.render(modelInstance);
		} else
			InGame3D.modelBatch.render(modelInstance, InGame3D.environment);

	}
}
