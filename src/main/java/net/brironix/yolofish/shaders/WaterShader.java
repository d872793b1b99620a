/*
 * GLSL source for animated water that reflects a cube map. The vertex stage sets each vertex's z
 * to waterHeight plus a sum of sine waves over x and y. It then computes the surface normal from
 * the waves' partial derivatives and passes position and normal on. The fragment stage reflects
 * the view ray about that normal and samples envMap, writing a fixed alpha of 0.1.
 */
package net.brironix.yolofish.shaders;

@SuppressWarnings("ALL")
public class WaterShader {

	/**
	 * Each wave i uses frequency 2π/wavelength and phase speed*frequency, so wavelength 10 and
	 * speed 2 give about 0.628 and 1.257. Its height is amplitude*sin(dot(direction, xy)*frequency
	 * + time*phase), and only the first numWaves = 3 of the eight uniform slots are summed. The
	 * normal is normalize(-dx, -dy, 1), the upward normal of the height field z = h(x, y), where
	 * each derivative is amplitude*direction*frequency*cos of the same angle. Position and normal
	 * are both taken before u_M is applied, in object space.
	 */
	public static final String vertexShader = 
			"const float pi = 3.14159;\t\t\t\t\t\n" +
			"const int numWaves = 3;\t\t\t\t\t\t\n" +
			
			"attribute vec4 a_position;\t\t\t\t\t\n" +
			"uniform mat4 u_VP;                           \n" +
			"uniform mat4 u_M;                            \n" +
			
			"uniform float waterHeight;\t\t\t\t\t\n" +
			
			
			"uniform float time;\t\t\t\t\t\t\t\n" +
			"uniform float amplitude[8];\t\t\t\t\t\n" +
			"uniform float wavelength[8];\t\t\t\t\t\n" +
			"uniform float speed[8];\t\t\t\t\t\t\n" +
			"uniform vec2 direction[8];\t\t\t\t\t\n" +
			"varying vec3 position;\t\t\t\t\t\t\n" +
			"varying vec3 worldNormal;\t\t\t\t\t\n" +
			"varying vec3 eyeNormal;\t\t\t\t\t\t\n" +

			"\t\t\t\t\t\t\t\t\t\t\t\t\n" +
			"float wave(int i, float x, float y) {\t\t\n" +
			"    float frequency = 2.*pi/wavelength[i];\t\n" +
			"    float phase = speed[i] * frequency;\t\t\n" +
			"    float theta = dot(direction[i], vec2(x, y));\t\n" +
			"    return amplitude[i] * sin(theta * frequency + time * phase);\t\n" +
			"}\t\t\t\t\t\t\t\t\t\t\t\n" +
			
			"//---------------------------\t\t\t\t\n" +
			"float waveHeight(float x, float y) {\t\t\t\n" +
			"    float height = 0.0;\t\t\t\t\t\t\n" +
			"    for (int i = 0; i < numWaves; ++i)\t\t\n" +
			"        height += wave(i, x, y);\t\t\t\t\n" +
			"    return height;\t\t\t\t\t\t\t\n" +
			"}\t\t\t\t\t\t\t\t\t\t\t\n" +
			
			"\t\t\t\t\t\t\t\t\t\t\t\t\n" +
			"float dWavedx(int i, float x, float y) {\t\t\n" +
			"    float frequency = 2.*pi/wavelength[i];\t\n" +
			"    float phase = speed[i] * frequency;\t\t\n" +
			"    float theta = dot(direction[i], vec2(x, y));\n" +
			"    float A = amplitude[i] * direction[i].x * frequency;\n" +
			"    return A * cos(theta * frequency + time * phase);\n" +
			"}\n" +
			"\t\t\t\t\t\t\t\t\t\t\t\t\n" +
			"float dWavedy(int i, float x, float y) {\t\t\n" +
			"    float frequency = 2.*pi/wavelength[i];\t\n" +
			"    float phase = speed[i] * frequency;\t\t\n" +
			"    float theta = dot(direction[i], vec2(x, y));\n" +
			"    float A = amplitude[i] * direction[i].y * frequency;\t\t\n" +
			"    return A * cos(theta * frequency + time * phase);\n" +
			"}\t\t\t\t\t\t\t\t\t\t\t\n" +
			
			"\t\t\t\t\t\t\t\t\t\t\t\t\n" +
			"vec3 waveNormal(float x, float y) {\t\t\t\n" +
			"    float dx = 0.0;\t\t\t\t\t\t\t\n" +
			"    float dy = 0.0;\t\t\t\t\t\t\t\n" +
			"    for (int i = 0; i < numWaves; ++i) {\t\t\n" +
			"        dx += dWavedx(i, x, y);\t\t\t\t\n" +
			"        dy += dWavedy(i, x, y);\t\t\t\t\n" +
			"    }\t\t\t\t\t\t\t\t\t\t\n" +
			"    vec3 n = vec3(-dx, -dy, 1.0);\t\t\t\n" +
			"    return normalize(n);\t\t\t\t\t\t\n" +
			"}\t\t\t\t\n" +
			
			"\t\t\t\t\t\t\t\t\t\t\t\t\n" +
			"void main() {\t\t\t\t\t\t\t\t\n" +
			"    vec4 pos = a_position;\t\t\t\t\t\n" +
			"    pos.z = waterHeight + waveHeight(pos.x, pos.y);\n" +
			"    position = pos.xyz / pos.w;\t\t\t\t\n" +
			"    worldNormal = waveNormal(pos.x, pos.y);\t\n" +
			"    gl_Position = u_VP * u_M * pos;\t\t\n" +
			"}\t\t\t\t\t\t\t\t\t\t\t\n";

	// Fragment shader
	public static final String fragmentShader = 
			" #ifdef GL_ES\n" +
			"precision mediump float;\n" +
			"#endif\n" +
			"    varying vec3 position;\t\t\t\t\t\t\n" +
			"varying vec3 worldNormal;\t\t\t\t\t\n" +
			"uniform vec3 cameraPos;\t\t\t\t\t\t\n" +
			"uniform samplerCube envMap;\t\t\t\t\t\n" +
			"\t\t\t\t\t\t\t\t\t\t\t\t\n" +
			"void main() {\t\t\t\t\t\t\t\t\n" +
			"     vec3 eye = normalize(position - cameraPos);\n" +
			"     vec3 r = reflect(eye, worldNormal);\t\t\n" +
			"     vec4 color = textureCube(envMap, r);\t\n" +
			"     color.a = 0.1;\t\t\t\t\t\t\t\n" +
			"     gl_FragColor = color;\t\t\t\t\t\n" +
			"}\t\t\t\t\t\t\t\t\t\t\t\n" +
			"\t\t\t\t\t\t\t\t\t\t\t\t\n";
}
