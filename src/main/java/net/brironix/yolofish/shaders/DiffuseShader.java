/*
 * GLSL source for a textured draw. The vertex stage multiplies each position by the model matrix
 * u_M and then by the view-projection u_VP, passing the texture coordinate through; the fragment
 * stage outputs the texel from u_sampler unchanged.
 */
package net.brironix.yolofish.shaders;

public class DiffuseShader {

	/**
	 * The GL_ES guard in the fragment source sets medium float precision only on OpenGL ES, where
	 * fragment shaders have no default float precision.
	 */
	public static final String vertexShader = 
			"attribute vec4 a_position;                    \n" +
			"attribute vec2 a_texCoord0;                   \n" +
			"uniform mat4 u_VP;                            \n" +
											 "uniform mat4 u_M;                             \n" +
			"varying vec2 v_textureCoord;                  \n" +
			"void main() {                                 \n" +
			"\t  gl_Position = u_VP * u_M * a_position;     \n" +
			"   v_textureCoord = a_texCoord0;              \n" +
			"}                                             \n";

	// Fragment shader
	public static final String fragmentShader = 
			"#ifdef GL_ES                                  \n" +
			"precision mediump float;                      \n" +
			"#endif                                        \n" +
			"                                              \n" +
			"varying vec2 v_textureCoord;                  \n" +
			"uniform sampler2D u_sampler;                  \n" +
			"                                              \n" +
			"void main() {                                 \n" +
			"   gl_FragColor = texture2D(u_sampler, v_textureCoord);\n" +
			"}                                             \n";
}
