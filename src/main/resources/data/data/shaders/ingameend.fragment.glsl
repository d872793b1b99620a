#ifdef GL_ES
precision mediump float;
#endif
// The in-game pipe, fading to a dark red as alpha * trans goes from 0 to 1.
uniform sampler2D bord;
uniform float time, decxc, decyc, haut, bas, alpha, trans;
varying vec2 v_p;
void main() {
	vec2 w = v_p + vec2(decxc, decyc);
	float s = 0.5 + 0.5 * sin(w.x * 31.4159 + w.y * 12.0 + time * 2.0);
	vec4 c = vec4(0.05, 0.35 + 0.1 * s, 0.55 + 0.1 * s, 1.0);
	if (v_p.y < haut || v_p.y > bas) c = texture2D(bord, w * 4.0);
	gl_FragColor = mix(c, vec4(0.45 + 0.1 * s, 0.05, 0.0, 1.0), alpha * trans);
}
