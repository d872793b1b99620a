attribute vec4 a_position;
uniform mat4 u_worldView;
uniform float decx;
varying vec2 v_p;
void main() {
	vec4 p = a_position;
	p.x += decx;
	gl_Position = u_worldView * p;
	v_p = gl_Position.xy * 0.5 + 0.5;
}
