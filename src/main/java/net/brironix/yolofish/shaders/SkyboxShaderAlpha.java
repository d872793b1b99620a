/*
 * Cube-map skybox with a uniform alpha that blends the sampled colour toward white in the fragment
 * stage; the vertex stage matches the plain skybox, passing the object-space position as the
 * lookup direction.
 */
package net.brironix.yolofish.shaders;

/**
 * Each channel becomes rgb*alpha + 1 - alpha, a linear mix with white. Alpha 1 leaves the texel as
 * it is, alpha 0 gives white, and alpha 0.25 turns a channel of 0.4 into 0.1 + 0.75 = 0.85. Only
 * rgb is changed; the texel's own alpha passes through unchanged.
 */
public class SkyboxShaderAlpha {

	//---------------------------------------Environment
	// Environment mapping vertex shader
	public static final String vertexShader = 
			"                               \n" +
                     	"attribute vec4 a_position;                                     \n" +
                     	"uniform mat4 u_M;                                              \n" +
                     	"uniform mat4 u_VP;                                             \n" +
                     	"varying vec3 v_texCoord;                                       \n" +
                     	"void main()                                                    \n" +
                     	"{                                                              \n" +
                     	"   gl_Position = u_VP * u_M * a_position;                      \n" +
                     	"   v_texCoord = a_position.xyz;                                \n" +
                     	"}                                                              \n";

	// Environment mapping fragment shader, faded towards white by alpha
	public static final String fragmentShader = 
			"                             \n" +
                          	"#ifdef GL_ES\n" +
                          	"precision mediump float;\n" +
                          	"#endif\n" +
                          	"                                                               \n" +
                          	"varying vec3 v_texCoord;                                       \n" +
                          	"uniform samplerCube u_sampler;                                 \n" +
                        "uniform float alpha;                                 \n" +
			"void main()                                                    \n" +
                          	"{                                                              \n" +
                          	"    gl_FragColor = textureCube(u_sampler, v_texCoord);         \n" +
                          	"    gl_FragColor.rgb = gl_FragColor.rgb*alpha + 1.-alpha;         \n" +
                          	"}                                                              \n";
}
