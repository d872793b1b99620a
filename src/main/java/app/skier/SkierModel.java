/*
 * Builds one posed strip of geometry from a source Mesh, turns it into a libGDX model, and either
 * renders it or places the chase camera along it. loadTextures must run first, because it makes
 * the materials and allocates the static point buffers. applyPose fills pointsEven from a start
 * frame (position, axisX, axisY) and pointsOdd from an end frame (target and the tilted axes),
 * then buildVertices interleaves both into vertexData, computes normals and calls uploadMesh. The
 * angles and axes that applyPose leaves behind feed yawAt, rollAt and the interpolate methods,
 * which drawScene uses to put the camera between the two frames. Point buffers and bone arrays are
 * static, so every instance shares them and each applyPose call overwrites them.
 */
package app.skier;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.GL20;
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

import geom.Axis3;
import geom.Point3;

import game.GameScreen;

public class SkierModel {
    /**
     * Static, and reassigned from mesh.vertices on each applyPose call, so every instance sees the
     * last mesh posed; it is read per point as the length term.
     */
    public static float[] boneLengths;
    /**
     * Static copy of mesh.normals from the last applyPose call, read per point as the angle term
     * scaled by 1.875.
     */
    public static float[] boneAngles;
    public static Texture tiledTexture;
    public static Texture waterTexture1;
    public static Texture waterTexture2;
    public static Texture pisteTexture5;
    public static Texture pisteTexture6;
    public static Texture groundTexture;
    private static Material defaultMaterial;
    private static Material trackMaterial;
    /**
     * Start-frame output shared by every instance and allocated in loadTextures; a source mesh
     * with more than 256 vertices would overrun it.
     */
    private static Point3[] pointsEven = new Point3[256];
    /**
     * End-frame counterpart of pointsEven; buildVertices uses it for odd mesh indices.
     */
    private static Point3[] pointsOdd = new Point3[256];
    private static Vector3 tmpVec1 = new Vector3(0, 0, 0);
    private static Vector3 tmpVec2 = new Vector3(0, 0, 0);
    private static Vector3 tmpVec3 = new Vector3(0, 0, 0);
    private static Vector3 tmpVec4 = new Vector3(0, 0, 0);
    private static Vector3 tmpVec5 = new Vector3(0, 0, 0);
    private static ModelBuilder modelBuilder = new ModelBuilder();
    static Vector3 scratchVecA = new Vector3();
    static Vector3 scratchVecB = new Vector3();
    static Vector2 scratchUv = new Vector2();
    /**
     * Reused for each triangle in buildVertices, where set recomputes the normal from three
     * points, so the starting values here do not matter.
     */
    static Plane triangleNormal = new Plane(scratchVecA, 10.0f);
    /**
     * Per-point type codes from mesh.ids; applyPose handles 0, 1, 5, 10, 11 and 12, and treats any
     * other code like 0.
     */
    public int[] segmentTypes;
    public int pointCount;
    public int triangleCount;
    public SegmentGroup segmentGroup;
    float[] vertexData;
    public com.badlogic.gdx.graphics.Mesh mesh;
    public ModelInstance renderable;
    /**
     * Set by applyPose; render draws nothing while it is below 0.
     */
    public int slot;
    public Mesh source;
    /**
     * Shift along axisY applied to the start position; applyPose resets it to 0 when the shifted
     * height would leave the allowed band.
     */
    public float offset;
    /**
     * Difference between end and start heading in degrees, wrapped into (-180, 180].
     */
    public float yawOffset;
    public float rollOffset;
    public float verticalOffset;
    public float yaw;
    public float roll;
    public float tilt;
    public Axis3 axisX;
    public Axis3 axisXTilt;
    public Axis3 axisY;
    public Axis3 axisYTilt;
    public Axis3 axisZ;
    public Axis3 axisZTilt;
    public Axis3 axisZOrtho;
    public Axis3 axisRef;
    public Point3 position;
    public Point3 target;
    public float boundMaxX = 3.0f;
    public float boundMinX = -3.0f;
    public float boundMaxZ = 3.0f;
    public float boundMinZ = -3.0f;
    public float groundLevel = 0.0f;
    public float angleScale = 1.875f;
    public float stepSize = 6.5948486f;

    public SkierModel()
    {
        this.initPoints();
    }

    /**
     * Resets position, target and every axis to the identity frame; applyPose calls it when there
     * is no previous model to chain from.
     */
    private void initPoints()
    {
        this.position = new Point3(0.0f, 0.0f, 0.0f);
        this.target = new Point3(0.0f, 0.0f, 0.0f);
        this.axisX = new Axis3(1.0f, 0.0f, 0.0f);
        this.axisXTilt = new Axis3(1.0f, 0.0f, 0.0f);
        this.axisY = new Axis3(0.0f, 1.0f, 0.0f);
        this.axisYTilt = new Axis3(0.0f, 1.0f, 0.0f);
        this.axisZ = new Axis3(0.0f, 0.0f, 1.0f);
        this.axisZTilt = new Axis3(0.0f, 0.0f, 1.0f);
        this.axisZOrtho = new Axis3(0.0f, 0.0f, 1.0f);
        this.axisRef = new Axis3(0.0f, 0.0f, 1.0f);
    }

    /**
     * uploadMesh calls part and end on this builder, so this begin must come first; buildVertices
     * calls it at its start.
     */
    public static void resetModelBuilder()
    {
        modelBuilder.begin();
        modelBuilder.node();
    }

    /**
     * Needs GameScreen's two frame buffers to exist, since their color textures become the diffuse
     * textures of the default and track materials. Repeat wrap on the track texture lets texture
     * coordinates above 1 tile.
     */
    static void loadTextures()
    {
        pisteTexture6 = new Texture(Gdx.files.internal("data/pics/piste6.png"));
        pisteTexture5 = new Texture(Gdx.files.internal("data/pics/piste5.png"));
        waterTexture1 = new Texture(Gdx.files.internal("data/pics/eau1.png"));
        waterTexture2 = new Texture(Gdx.files.internal("data/pics/eau.png"));
        groundTexture = GameScreen.frameBufferB.getColorBufferTexture();
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        groundTexture.setFilter(filter, filter);
        TextureAttribute tA1 = new TextureAttribute(TextureAttribute.Diffuse, groundTexture);
        tiledTexture = GameScreen.frameBufferA.getColorBufferTexture();
        filter = Texture.TextureFilter.Linear;
        tiledTexture.setFilter(filter, filter);
        Texture.TextureWrap wrap = Texture.TextureWrap.Repeat;
        tiledTexture.setWrap(wrap, wrap);
        TextureAttribute tA2 = new TextureAttribute(TextureAttribute.Diffuse, tiledTexture);
        defaultMaterial = new Material(tA1);
        defaultMaterial.set(ColorAttribute.createDiffuse(0.69f, 0.69f, 0.69f, 1.0f));
        defaultMaterial.set(ColorAttribute.createAmbient(0.9f, 0.9f, 0.9f, 1.0f));
        trackMaterial = new Material(tA2);
        trackMaterial.set(ColorAttribute.createDiffuse(0.69f, 0.69f, 0.69f, 1.0f));
        trackMaterial.set(ColorAttribute.createAmbient(0.9f, 0.9f, 0.9f, 1.0F));
        // applyPose dereferences these entries, so it fails on a null entry if this method has not
        // run.
        for (int i = 0; i < 256; ++i) {
            pointsEven[i] = new Point3(0.0f, 0.0f, 0.0f);
            pointsOdd[i] = new Point3(0.0f, 0.0f, 0.0f);
        }
    }

    // Stores a face normal on a vertex; a normal already present is averaged with it unless either points nearly straight down.
    private void updateVertex(short idx, Vector3 vec)
    {
        int base = idx * 8;
        // Only x and y decide whether a normal is already stored. A fresh vertexData is all zeros,
        // so a vertex's first face writes directly. Averaging with weight one half favours later
        // faces: after three faces the weights are 1/4, 1/4 and 1/2. A stored nearly-down normal
        // is kept, while a nearly-down new one replaces whatever is there. Results are not
        // renormalised.
        if (vertexData[base + 3] != 0.0f || vertexData[base + 4] != 0.0f) {
            if (!(vec.y < -0.99f)) {
                if (vertexData[base + 4] > -0.99f) {
                    vertexData[base + 3] = vec.x * 0.5f + vertexData[base + 3] * 0.5f;
                    vertexData[base + 4] = vec.y * 0.5f + vertexData[base + 4] * 0.5f;
                    vertexData[base + 5] = vec.z * 0.5f + vertexData[base + 5] * 0.5f;
                }
                return;
            }
        }
        vertexData[base + 3] = vec.x;
        vertexData[base + 4] = vec.y;
        vertexData[base + 5] = vec.z;
    }

    public void prepare()
    {
    }

    /**
     * Poses the strip between two frames and derives the angles the camera code reads. With
     * poseModel present, the start frame is taken from poseModel's end frame, so consecutive calls
     * chain pieces end to end. The start and end offsets add to the angle term for types 10, 11
     * and 12 in the start and end loops. minY and maxY bound both the shifted start height and
     * target.y.
     */
    public void applyPose(Mesh mesh, SkierModel poseModel, Axis3 initAxis, float xOffset, int slot, float startOffset10, float startOffset11, float startOffset12, float endOffset10, float endOffset11, float endOffset12, float minY, float maxY, SegmentGroup newGroup)
    {
        this.slot = slot;
        this.source = mesh;
        this.segmentGroup = newGroup;
        this.offset = xOffset;
        this.pointCount = mesh.vertexCount;
        boneLengths = mesh.vertices;
        boneAngles = mesh.normals;
        this.segmentTypes = mesh.ids;
        this.triangleCount = mesh.triangleCount;
        if (poseModel == null) {
            this.initPoints();
            for (int i = 0; i < this.pointCount; ++i) {
                // Flat layout with z at 0: with the default angleScale, xOffset 0, length 2 and
                // angle 1, the point is (3.75, 1.875, 0).
                pointsEven[i].set(boneLengths[i] * angleScale, (boneAngles[i] + xOffset - this.leftOffset(boneLengths[i])) * 1.875f, 0.0f);
            }
        }
        else {
            this.position.set(poseModel.target);
            this.axisY.set(poseModel.axisYTilt);
            this.axisX.set(poseModel.axisXTilt);
            this.position.addScaled(this.axisY, this.offset * 1.875f);
            // If the shifted start falls outside [minY, maxY], the shift is undone and offset is
            // zeroed, so the piece starts exactly at poseModel's end point.
            if (this.position.y < minY || this.position.y > maxY) {
                this.position.addScaled(this.axisY, -this.offset * 1.875f);
                this.offset = 0.0f;
            }
            for (int i = 0; i < this.pointCount; ++i) {
                float length = boneLengths[i];
                if (this.segmentTypes[i] == 0) {
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]).rotate(this.axisY, boneAngles[i] * 1.875f, pointsEven[i]);
                }
                else if (this.segmentTypes[i] == 5) {
                    // Type 5 adds leftOffset of the length, which returns 0 here, so the result
                    // equals type 0 unless that method is overridden.
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]).rotate(this.axisY, (boneAngles[i] + this.leftOffset(boneLengths[i])) * 1.875f, pointsEven[i]);
                }
                else if (this.segmentTypes[i] == 1) {
                    // Type 1 skips the axisY step and instead sets the height directly to the
                    // scaled angle value, whatever the frame is.
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]);
                    pointsEven[i].y = boneAngles[i] * 1.875f;
                }
                else if (this.segmentTypes[i] == 10) {
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]).rotate(this.axisY, (boneAngles[i] + startOffset10) * 1.875f, pointsEven[i]);
                }
                else if (this.segmentTypes[i] == 11) {
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]).rotate(this.axisY, (boneAngles[i] + startOffset11) * 1.875f, pointsEven[i]);
                }
                else if (this.segmentTypes[i] == 12) {
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]).rotate(this.axisY, (boneAngles[i] + startOffset12) * 1.875f, pointsEven[i]);
                }
                else {
                    this.position.rotate(this.axisX, length * angleScale, pointsEven[i]).rotate(this.axisY, boneAngles[i] * 1.875f, pointsEven[i]);
                }
            }
        }
        // Set after initPoints, which resets axisRef to the default axis.
        this.axisRef.set(initAxis);
        // Rebuilds the start frame: axisZ comes from axisX and axisY, then all three are
        // normalised before buildBasis combines them with the unit axisRef into axisZOrtho.
        Axis3.cross(this.axisX, this.axisY, this.axisZ);
        this.axisX.normalize();
        this.axisY.normalize();
        this.axisZ.normalize();
        Axis3.buildBasis(this.axisRef.normalize(), this.axisX, this.axisY, this.axisZ, this.axisZOrtho);
        // axisYTilt is perpendicular to both axisZOrtho and axisX, so the end frame takes its up
        // axis from the start frame's side axis.
        Axis3.cross(this.axisZOrtho, this.axisX, this.axisYTilt);
        this.axisYTilt.normalize();
        // target is the end point, reached from position using axisZOrtho and stepSize; its height
        // is then clamped into [minY, maxY].
        this.position.rotate(this.axisZOrtho, this.stepSize, this.target);
        this.target.y = Math.min(Math.max(this.target.y, minY), maxY);
        // Mirrors axisX about axisZOrtho and flattens it into the horizontal plane.
        this.axisX.mulAdd(this.axisZOrtho, this.axisX.dot(this.axisZOrtho) * -2.0f, this.axisXTilt);
        this.axisXTilt.y = 0.0f;
        this.axisXTilt.normalize();
        // axisZTilt is taken after axisXTilt is levelled, so the end frame is built around a
        // horizontal side axis.
        Axis3.cross(this.axisXTilt, this.axisYTilt, this.axisZTilt);
        this.axisZTilt.normalize();
        // Same as the start loop, but using target, the tilted axes, rightOffset and the end
        // offsets, and writing pointsOdd.
        for (int i = 0; i < this.pointCount; ++i) {
            float length = boneLengths[i];
            if (this.segmentTypes[i] == 0) {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]).rotate(this.axisYTilt, boneAngles[i] * 1.875f, pointsOdd[i]);
            }
            else if (this.segmentTypes[i] == 5) {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]).rotate(this.axisYTilt, (boneAngles[i] + this.rightOffset(boneLengths[i])) * 1.875f, pointsOdd[i]);
            }
            else if (this.segmentTypes[i] == 1) {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]);
                pointsOdd[i].y = boneAngles[i] * 1.875f;
            }
            else if (this.segmentTypes[i] == 10) {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]).rotate(this.axisYTilt, (boneAngles[i] + endOffset10) * 1.875f, pointsOdd[i]);
            }
            else if (this.segmentTypes[i] == 11) {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]).rotate(this.axisYTilt, (boneAngles[i] + endOffset11) * 1.875f, pointsOdd[i]);
            }
            else if (this.segmentTypes[i] == 12) {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]).rotate(this.axisYTilt, (boneAngles[i] + endOffset12) * 1.875f, pointsOdd[i]);
            }
            else {
                this.target.rotate(this.axisXTilt, length * angleScale, pointsOdd[i]).rotate(this.axisYTilt, boneAngles[i] * 1.875f, pointsOdd[i]);
            }
        }
        // Vertices are built before the angle fields are set; buildVertices reads only the point
        // buffers and the source mesh.
        this.buildVertices();
        // Heading in degrees from axisX in the xz plane: axisX = (0, 0, 1) gives acos(0), about 90
        // degrees, signed by z. When axisX.z is exactly 0, signum is 0 and yaw is 0 whatever
        // axisX.x is.
        this.yaw = (float)(Math.signum(this.axisX.z) * Math.acos(this.axisX.x)) * 180.0f / 3.1415f;
        // End heading minus start heading; the wrapping below lets yawAt turn the short way. For
        // example, yaw 170 and end heading -170 give -340, which wraps to 20.
        this.yawOffset = (float)(Math.signum(this.axisXTilt.z) * Math.acos(this.axisXTilt.x)) * 180.0f / 3.1415f - this.yaw;
        while (this.yaw > 180.0f) {
            this.yaw -= 360.0f;
        }
        while (this.yaw <= -180.0f) {
            this.yaw += 360.0f;
        }
        while (this.yawOffset > 180.0f) {
            this.yawOffset -= 360.0f;
        }
        while (this.yawOffset <= -180.0f) {
            this.yawOffset += 360.0f;
        }
        // Roll is the angle of axisY from vertical, signed by the y component of axisY cross axisX
        // and then negated; axisY = (0, 1, 0) gives 0.
        this.roll = -(float)(Math.signum(-this.axisY.x * this.axisX.z + this.axisY.z * this.axisX.x) * Math.acos(this.axisY.y)) * 180.0f / 3.1415f;
        this.rollOffset = -(float)(Math.signum(-this.axisYTilt.x * this.axisXTilt.z + this.axisYTilt.z * this.axisXTilt.x) * Math.acos(this.axisYTilt.y)) * 180.0f / 3.1415f - this.roll;
        while (this.roll > 180.0f) {
            this.roll -= 360.0f;
        }
        while (this.roll <= -180.0f) {
            this.roll += 360.0f;
        }
        while (this.rollOffset > 180.0f) {
            this.rollOffset -= 360.0f;
        }
        while (this.rollOffset <= -180.0f) {
            this.rollOffset += 360.0f;
        }

        // Unsigned angle from the z component of axisX cross axisXTilt, given the opposite sign of
        // axisRef.x; Axis3.scratch is overwritten here.
        this.tilt = -(float) (Math.signum(this.axisRef.x) * Math.abs(Math.asin(Axis3.cross(this.axisX, this.axisXTilt, Axis3.scratch).getZ()) * 180.0 / 3.1415f));
        // Height gained from start to end, positive when target lies above position.
        this.verticalOffset = this.target.y - this.position.y;
    }

    // Interleaved layout per vertex: position (0-2), normal (3-5), uv (6-7); even indices use pointsEven, odd ones pointsOdd.
    public void buildVertices()
    {
        // uploadMesh relies on this begin when it adds the part and ends the model.
        resetModelBuilder();
        int vertexSize = 8;
        // A new zeroed array on each build makes updateVertex treat every vertex as having no
        // normal yet. There are two vertices per point, so pointCount 3 gives 6 vertices and 48
        // floats.
        vertexData = new float[this.pointCount * 2 * vertexSize];
        for (int tri = 0; tri < this.triangleCount; ++tri) {
            short idx1 = this.source.indices[tri * 3];
            short idx2 = this.source.indices[tri * 3 + 1];
            short idx3 = this.source.indices[tri * 3 + 2];
            // Each mesh index k picks pointsEven[k / 2] if k is even and pointsOdd[k / 2] if k is
            // odd, so 7 selects pointsOdd[3]. The one face normal then goes to all three corners.
            triangleNormal.set(idx1 % 2 == 0 ? pointsEven[idx1 / 2] : pointsOdd[idx1 / 2], idx2 % 2 == 0 ? pointsEven[idx2 / 2] : pointsOdd[idx2 / 2], idx3 % 2 == 0 ? pointsEven[idx3 / 2] : pointsOdd[idx3 / 2]);
            this.updateVertex(idx1, triangleNormal.normal);
            this.updateVertex(idx2, triangleNormal.normal);
            this.updateVertex(idx3, triangleNormal.normal);
        }
        int i = 0;
        // Each pass writes one even and one odd vertex and reads texture pairs at 2i, so the
        // source mesh needs pointCount * 4 texture floats and indices below pointCount * 2.
        while (i < this.pointCount * 2) {
            float u = this.source.texCoords[i * 2];
            float v = this.source.texCoords[i * 2 + 1];
            scratchVecB.nor();
            scratchUv.set(u, v);
            vertexData[i * 8 + 0] = pointsEven[i / 2].x;
            vertexData[i * 8 + 1] = pointsEven[i / 2].y;
            vertexData[i * 8 + 2] = pointsEven[i / 2].z;
            vertexData[i * 8 + 6] = u;
            vertexData[i * 8 + 7] = v;
            ++i;
            u = this.source.texCoords[i * 2];
            v = this.source.texCoords[i * 2 + 1];
            scratchUv.set(u, v);
            vertexData[i * 8 + 0] = pointsOdd[i / 2].x;
            vertexData[i * 8 + 1] = pointsOdd[i / 2].y;
            vertexData[i * 8 + 2] = pointsOdd[i / 2].z;
            vertexData[i * 8 + 6] = u;
            vertexData[i * 8 + 7] = v;
            ++i;
        }
        this.uploadMesh();
    }

    public void render(boolean useShadowBatch)
    {
        // A negative slot disables drawing; the shadow path renders without the scene environment.
        if (this.slot > -1) {
            if (useShadowBatch) {
                GameScreen.shadowBatch.render(this.renderable);
            } else {
                GameScreen.modelBatch.render(this.renderable, GameScreen.sceneRenderer);
            }
        }
    }

    public void uploadMesh()
    {
        // A new mesh is made on every build, so the last build's model and mesh are released. The
        // attribute order Position, Normal, TexCoords matches the 3 + 3 + 2 float layout.
        if (this.renderable != null) {
            this.renderable.model.dispose();
        }
        // Sized for two vertices per point and one index per triangle corner, matching vertexData
        // and source.indices.
        this.mesh = new com.badlogic.gdx.graphics.Mesh(true, true, this.pointCount * 2, this.triangleCount * 3, new VertexAttributes(VertexAttribute.Position(), VertexAttribute.Normal(), VertexAttribute.TexCoords(0)));
        this.mesh.setVertices(vertexData, 0, vertexData.length);
        this.mesh.setIndices(this.source.indices, 0, this.source.indices.length);
        // The material is picked by identity: only the exact Tracks.trackMesh object gets the
        // tiled, repeating texture.
        if (this.source == Tracks.trackMesh) {
            modelBuilder.part("model", this.mesh, GL20.GL_TRIANGLES, trackMaterial);
        }
        else {
            modelBuilder.part("model", this.mesh, GL20.GL_TRIANGLES, defaultMaterial);
        }
        // Each build wraps the new model in a fresh ModelInstance, replacing the previous
        // renderable.
        Model model = modelBuilder.end();
        this.renderable = new ModelInstance(model);
    }

    /**
     * Linear blend from start yaw (partial 0) to end yaw (partial 1); the result may leave (-180,
     * 180], since yaw 170 with offset 20 at partial 1 gives 190.
     */
    public float yawAt(float partial) {
        return this.yawOffset * partial + this.yaw;
    }

    /**
     * Same linear blend as yawAt, applied to roll.
     */
    public float rollAt(float partial) {
        return this.rollOffset * partial + this.roll;
    }

    /**
     * Point at fraction t between position and target, plus leftOffset along an axis blended from
     * axisX to axisXTilt and rightOffset along one blended from axisY to axisYTilt, both scaled by
     * 1.875. With zero offsets, t = 0 gives position.x and t = 1 gives target.x; the arithmetic
     * runs in double and is cast back.
     */
    public float interpolateX(float leftOffset, float rightOffset, float t) {
        return (float)((double)(this.target.x * t) + (double)this.position.x * (1.0 - (double)t) + (double)(leftOffset * this.axisX.x * 1.875f) * (1.0 - (double)t) +
                (double)(leftOffset * this.axisXTilt.x * 1.875f * t) + (double)(rightOffset * this.axisY.x * 1.875f) * (1.0 - (double)t) +
                (double)(rightOffset * this.axisYTilt.x * 1.875f * t));
    }

    /**
     * Blends leftOffset(t) into rightOffset(t) by partial; both return 0 here, so the result is 0
     * unless they are overridden.
     */
    public float lerpOffset(float t, float partial) {
        return (float)((double)this.leftOffset(t) * (1.0 - (double)partial) + (double)(this.rightOffset(t) * partial));
    }

    public float leftOffset(float t) {
        return 0.0f;
    }

    public float rightOffset(float t) {
        return 0.0f;
    }

    /**
     * Y counterpart of interpolateX; drawScene passes the same arguments to all three.
     */
    public float interpolateY(float leftOffset, float rightOffset, float t) {
        return (float)((double)(this.target.y * t) + (double)this.position.y * (1.0 - (double)t) + (double)(leftOffset * this.axisX.y * 1.875f) * (1.0 - (double)t) +
                (double)(leftOffset * this.axisXTilt.y * 1.875f * t) + (double)(rightOffset * this.axisY.y * 1.875f) * (1.0 - (double)t) +
                (double)(rightOffset * this.axisYTilt.y * 1.875f * t));
    }

    /**
     * Z counterpart of interpolateX.
     */
    public float interpolateZ(float leftOffset, float rightOffset, float t) {
        return (float)((double)(this.target.z * t) + (double)this.position.z * (1.0 - (double)t) + (double)(leftOffset * this.axisX.z * 1.875f) * (1.0 - (double)t) +
                (double)(leftOffset * this.axisXTilt.z * 1.875f * t) + (double)(rightOffset * this.axisY.z * 1.875f) * (1.0 - (double)t) +
                (double)(rightOffset * this.axisYTilt.z * 1.875f * t));
    }

    /**
     * Dot product of an end-frame point and a start-frame point derived with the same angle,
     * divided by 1.875; overwrites Point3.scratchA and scratchB.
     */
    public float computeSkew(float angle) {
        return this.target.rotate(this.axisXTilt, angle * 1.875f, Point3.scratchA).dot(this.position.rotate(this.axisX, angle * 1.875f, Point3.scratchB)) / 1.875f;
    }

    public void cleanup()
    {
    }

    /**
     * Places the shared GameScreen camera and sun direction from this piece's frames. astate_timer
     * is the t passed to yawAt and the interpolate methods, with tgt_roll and
     * astate_tgt_leftOffsetX as their two offsets.
     */
    public void drawScene(float astate_timer, float tgt_roll, float tgt_pitch, float tgt_tilt, float astate_tgt_leftOffsetX, float astate_tgt_rightOffsetY)
    {
        PerspectiveCamera camera = GameScreen.camera;
        // The first update aims the view along +z with +y up; up is then set to -y, and the
        // rotations below start from that orientation.
        camera.up.set(0.0f, 1.0f, 0.0f);
        camera.position.set(0.0f, 0.0f, 0.0f);
        camera.lookAt(0.0f, 0.0f, 1.0f);
        camera.near = 0.1f;
        camera.fieldOfView = 90.0f;
        camera.update();
        camera.up.set(0.0f, -1.0f, 0.0f);
        camera.direction.set(0.0f, 0.0f, 1.0f);
        camera.update();
        // The sun vector goes through the same first rotations as the camera, with
        // GameScreen.velocityY and velocityX added to the last two angles.
        GameScreen.sunPosition.set(0.5f, 0.4f, 0.9f).nor();
        GameScreen.sunPosition.rotate(-10.0f, 1.0f, 0.0f, 0.0f);
        GameScreen.sunPosition.rotate(-tgt_pitch, 0.0f, 1.0f, 0.0f);
        GameScreen.sunPosition.rotate(GameScreen.velocityY + -astate_tgt_rightOffsetY, 1.0f, 0.0f, 0.0f);
        GameScreen.sunPosition.rotate(-this.yawAt(astate_timer) + GameScreen.velocityX, 0.0f, 1.0f, 0.0f);
        // The camera sits at the origin while these rotations turn direction and up, in degrees;
        // all translations come after them.
        camera.rotate(-10.0f, 1.0f, 0.0f, 0.0f);
        camera.rotate(-tgt_pitch, 0.0f, 1.0f, 0.0f);
        camera.rotate(-astate_tgt_rightOffsetY - 0.0f, 1.0f, 0.0f, 0.0f);
        camera.rotate(-this.yawAt(astate_timer), 0.0f, 1.0f, 0.0f);
        camera.translate(this.interpolateX(tgt_roll, astate_tgt_leftOffsetX, astate_timer), this.interpolateY(tgt_roll, astate_tgt_leftOffsetX, astate_timer), this.interpolateZ(tgt_roll, astate_tgt_leftOffsetX, astate_timer));
        // After the move to the path point, the camera steps back 3.25 along the view, sideways by
        // -tgt_roll * 0.1 along direction cross up, then 1.65 along up. tmpVec5 is reloaded each
        // time because nor, crs and scl change it in place.
        tmpVec5.set(camera.direction);
        camera.translate(tmpVec5.nor().scl(-3.25f));
        tmpVec5.set(camera.direction);
        camera.translate(tmpVec5.crs(camera.up).nor().scl(-tgt_roll * 0.1f));
        tmpVec5.set(camera.up);
        camera.translate(tmpVec5.scl(1.65f));
        // Renormalising removes drift from the repeated rotations before the final update.
        camera.direction.nor();
        camera.normalizeUp();
        camera.update();
    }
}
