/*
 * GLSL source for drawing a skybox from a cube map. The vertex stage transforms positions by u_VP
 * * u_M and passes the untransformed object-space position to the fragment stage, which uses it as
 * the lookup direction into u_sampler.
 */
package net.brironix.yolofish.shaders;

/**
 * Because the direction comes from object space, each point on a cube centred at the origin
 * samples the cube-map face it points toward, whatever the model or camera matrices are. The
 * lookup needs only the direction, so the cube's size does not change the result.
 */
public class SkyboxShader {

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

	// Environment mapping fragment shader
	public static final String fragmentShader = 
			"                             \n" +
                          	"#ifdef GL_ES\n" +
                          	"precision mediump float;\n" +
                          	"#endif\n" +
                          	"                                                               \n" +
                          	"varying vec3 v_texCoord;                                       \n" +
                          	"uniform samplerCube u_sampler;                                 \n" +
                            
			"void main()                                                    \n" +
                          	"{                                                              \n" +
                          	"    gl_FragColor = textureCube(u_sampler, v_texCoord);         \n" +
                          	"}                                                              \n";
}
