#ifdef GL_ES
precision mediump float;
#endif
// v_p: position as a fraction of the view (0,0 bottom left). haut and bas are this column's
// water edges in the same space; outside them is the pipe wall from bord. decxc and decyc
// shift into world space so wall and water scroll with the pipe.
uniform sampler2D bord;
uniform float time, decxc, decyc, haut, bas;
varying vec2 v_p;
void main() {
	vec2 w = v_p + vec2(decxc, decyc);
	float s = 0.5 + 0.5 * sin(w.x * 31.4159 + w.y * 12.0 + time * 2.0);
	vec4 c = vec4(0.05, 0.35 + 0.1 * s, 0.55 + 0.1 * s, 1.0);
	if (v_p.y < haut || v_p.y > bas) c = texture2D(bord, w * 4.0);
	gl_FragColor = c;
}
