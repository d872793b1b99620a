package net.brironix.yolofish;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import net.brironix.yolofish.shaders.SkyboxShader;
import net.brironix.yolofish.shaders.SkyboxShaderAlpha;

/**
 * A cube map drawn on a box of half-size size centred on the camera, behind everything else.
 * Faces come in the order front, back, up, down, right, left.
 */
public class Skybox {
	private Cubemap cubemap;
	private Mesh mesh;
	private ShaderProgram shader, shaderAlpha;
	private Matrix4 model = new Matrix4();

	public Skybox(Pixmap[] faces, boolean mipMaps, int size) {
		// The camera looks along +z with x to its left, so right is -x.
		cubemap = new Cubemap(faces[5], faces[4], faces[2], faces[3], faces[0], faces[1], mipMaps);
		shader = new ShaderProgram(SkyboxShader.vertexShader, SkyboxShader.fragmentShader);
		shaderAlpha = new ShaderProgram(SkyboxShaderAlpha.vertexShader, SkyboxShaderAlpha.fragmentShader);
		mesh = new Mesh(true, 8, 36, VertexAttribute.Position());
		float s = size;
		mesh.setVertices(new float[] { -s, -s, -s, s, -s, -s, s, s, -s, -s, s, -s,
				-s, -s, s, s, -s, s, s, s, s, -s, s, s });
		mesh.setIndices(new short[] { 0, 1, 2, 2, 3, 0, 4, 5, 6, 6, 7, 4, 0, 4, 7, 7, 3, 0,
				1, 5, 6, 6, 2, 1, 3, 2, 6, 6, 7, 3, 0, 1, 5, 5, 4, 0 });
	}

	/**
	 * With fade, the faces are drawn through SkyboxShaderAlpha, whitened as alpha goes to 0.
	 */
	public void render(PerspectiveCamera cam, boolean fade, float alpha) {
		ShaderProgram program = fade ? shaderAlpha : shader;
		model.setToTranslation(cam.position);
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDisable(GL20.GL_CULL_FACE);
		cubemap.bind(0);
		program.begin();
		program.setUniformMatrix("u_VP", cam.combined);
		program.setUniformMatrix("u_M", model);
		program.setUniformi("u_sampler", 0);
		if (fade)
			program.setUniformf("alpha", alpha);
		mesh.render(program, GL20.GL_TRIANGLES);
		program.end();
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
	}
}
