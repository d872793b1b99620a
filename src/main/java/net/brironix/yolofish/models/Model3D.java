/*
 * Collects a mesh's vertex positions, texture coordinates and triangle indices in native-order
 * direct buffers, then turns them into a libGDX Model and ModelInstance for drawing. A subclass
 * constructor passes point and triangle counts to size the buffers, calls setScale, writes points
 * with putPoint and triangles with putTriangle, and ends with finishUp. setScale only affects
 * points written after it, so one model can mix several scales. finishUp reads the buffers from
 * the start and builds a single textured, additively blended part, which draw then renders with
 * the shared batch and environment.
 */
package net.brironix.yolofish.models;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import net.brironix.yolofish.InGame3D;
import net.brironix.yolofish.tools.Point3;

public class Model3D {

	public FloatBuffer mVertexBuffer;
	public FloatBuffer mNormalsBuffer;
	public ShortBuffer mIndexBuffer;
	public FloatBuffer mTexBuffer;
	protected boolean hasNormals = false;
	private boolean clockWise = false;
	private boolean symX = false;
	/**
	 * putPoint multiplies each position by dx, dy, dz and each texture coordinate by dtx, dty; all
	 * start at 1 until setScale replaces them.
	 */
	private float dx = 1, dy = 1, dz = 1,nx=1,ny=1,nz=1, dtx=1, dty=1;
	private Texture texture;
	/**
	 * Caps how many triangles finishUp copies into the mesh; the constructor sets it to the full
	 * count, so setNbTrianglesToDraw only has effect if called before finishUp.
	 */
	public int nbTrianglesToDraw;
	public void setNbTrianglesToDraw(int nbTrianglesToDraw) {	this.nbTrianglesToDraw = nbTrianglesToDraw; }

	protected Model3D() {
	}
	protected void recreate(Texture Texture ) {
		recreateBuffers();
	}
	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public Model3D(int nbPoints, int nbTriangles, Texture Texture) {
		this();
		texture = Texture;
		this.nbPoints = nbPoints;
		this.nbTriangles = nbTriangles;
		nbTrianglesToDraw = nbTriangles;
		createBuffers();
	}
	public void createBuffers() {
		// Three 4-byte floats per point, so 4 points need 48 bytes; the index buffer below holds
		// three 2-byte shorts per triangle and the texture buffer two floats per point.
		ByteBuffer vbb = ByteBuffer.allocateDirect(nbPoints * 3 * 4);	
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asFloatBuffer();
		if (hasNormals) {
			ByteBuffer mvbb = ByteBuffer.allocateDirect(nbPoints * 3 * 4);
			mvbb.order(ByteOrder.nativeOrder());
			mNormalsBuffer = mvbb.asFloatBuffer();		
		}
		if (nbTriangles > 0) {
			ByteBuffer ibb = ByteBuffer.allocateDirect(nbTriangles * 3 * 2);
			ibb.order(ByteOrder.nativeOrder());
			mIndexBuffer = ibb.asShortBuffer();
		}

		ByteBuffer btb = ByteBuffer.allocateDirect(nbPoints * 2 * 4);
		btb.order(ByteOrder.nativeOrder());
		mTexBuffer = btb.asFloatBuffer();
	}
	public void recreateBuffers() {
	}

	public void symetrizeX() {
		symX = true;
	}
	/**
	 * Appends the next point in order, so a point's index is the number of points written before
	 * it; positions and texture coordinates use the factors set last.
	 */
	public void putPoint(float X, float Y, float Z, float TX, float TY, float NX, float NY, float NZ) {
		mVertexBuffer.put(dx*X);
		mVertexBuffer.put(dy*Y);
		mVertexBuffer.put(dz*Z);

		mTexBuffer.put(dtx*TX);
		mTexBuffer.put(dty*TY);
	}

	public void 	putPoint(float X, float Y, float Z,  float TX, float TY) {
		putPoint( X,  Y,  Z,   TX,  TY,  0,-1,  0);
	}
	/**
	 * Writes a scaled position only; the matching texture slots stay as allocated, and finishUp
	 * reads them as zero.
	 */
	protected void putPoint(Point3 pt) {
		mVertexBuffer.put(pt.x*dx);
		mVertexBuffer.put(pt.y*dy);
		mVertexBuffer.put(pt.z*dz);
	}
	/**
	 * Same as above but ignores the setScale factors, for points already in final units.
	 */
	protected void putPointNoScale(Point3 pt) {
		mVertexBuffer.put(pt.x);
		mVertexBuffer.put(pt.y);
		mVertexBuffer.put(pt.z);
	}

	public void putTriangle(short Tri1, short Tri2, short Tri3) {
		// Mirrored mode stores each source point k as two points, 2k and 2k+1, and emits the
		// triangle on the even points plus a copy on the odd points with reversed winding.
		// Example: (2,1,0) gives 4,2,0 then 1,3,5. Six indices are written, so the constructor's
		// triangle count must cover both copies.
		if (symX) {
			mIndexBuffer.put((short) (Tri1*2));
			mIndexBuffer.put((short) (Tri2*2));
			mIndexBuffer.put((short) (Tri3*2));

			mIndexBuffer.put((short) (Tri3*2+1));
			mIndexBuffer.put((short) (Tri2*2+1));
			mIndexBuffer.put((short) (Tri1*2+1));
		}
		else {
			mIndexBuffer.put(Tri1);
			mIndexBuffer.put(Tri2);
			mIndexBuffer.put(Tri3);
		}

	}
	public void putTriangle(int Tri1, int Tri2, int Tri3) {
		putTriangle((short)Tri1, (short)Tri2, (short)Tri3);
	}



	private int nbPoints, nbTriangles;

	/**
	 * Positions go back to 0 without a flip, so limits stay at capacity and every allocated slot
	 * is read, including any never written, which read as zero.
	 */
	public void finishUp() {
		mVertexBuffer.position(0);
		mIndexBuffer.position(0);
		mTexBuffer.position(0);
		if (hasNormals) mNormalsBuffer.position(0);

		ModelBuilder modelBuilder = new ModelBuilder();
		MeshBuilder meshBuilder = new MeshBuilder();

		meshBuilder.begin(Usage.Position| Usage.TextureCoordinates);
		meshBuilder.part("model", GL20.GL_TRIANGLES);

		// Only the first nbTrianglesToDraw triangles are copied; for example, 2 of 4 copies 6
		// indices.
		meshBuilder.ensureCapacity(nbPoints, nbTrianglesToDraw*3);
		Vector3 pos = new Vector3(), norm = new Vector3();
		Vector2 tex = new Vector2();
		for (int i = 0; i < nbPoints && mTexBuffer.hasRemaining(); i++) {
			if (!mVertexBuffer.hasRemaining()) break;
			float x = mVertexBuffer.get();
			float y = mVertexBuffer.get();
			float z = mVertexBuffer.get();

			float tx = mTexBuffer.get();
			float ty = mTexBuffer.get();

			pos.set(x, y, z);
			norm.set(nx, ny, nz);
			tex.set(tx, ty);
			// Color and normal are passed as null because the vertex layout begun above holds only
			// position and texture coordinates.
			meshBuilder.vertex(pos,null,null, tex);
		}

		for (int i = 0; i < nbTrianglesToDraw*3 && mIndexBuffer.hasRemaining(); i++) {
			short index = mIndexBuffer.get();
			meshBuilder.index(index);
		}

		modelBuilder.begin();
		modelBuilder.node();
		
		TextureAttribute textureAttribute = new TextureAttribute(TextureAttribute.Diffuse, texture);
		Material mat = new Material(textureAttribute);
		mat.set(ColorAttribute.createAmbient(1,1,1,1));
		modelBuilder.part("model", meshBuilder.end(), GL20.GL_TRIANGLES, mat);
		
		
		model = modelBuilder.end();
		modelInstance = new ModelInstance(model);
		// Source color times alpha is added to what is already drawn, so the part brightens what
		// lies behind it; Flash later changes this attribute's opacity.
		modelInstance.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE));
	}
	public void clockWise() {
		clockWise = ! clockWise;
	}

	public Model model;
	public ModelInstance modelInstance;
	/**
	 * Needs finishUp to have run first, since modelInstance is created there.
	 */
	public void draw() {
		InGame3D.modelBatch.render(modelInstance, InGame3D.environment);
	}
	/**
	 * Affects only points written afterwards; for example, dtx = 1/64 maps a texture coordinate of
	 * 64 to 1.
	 */
	public void setScale(float dx, float dy, float dz, float dtx, float dty) {
		this.dx = dx ;
		this.dy = dy ;
		this.dz = dz ;
		this.dtx= dtx;
		this.dty= dty;	
	}	
}
