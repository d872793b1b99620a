#ifdef GL_ES
precision mediump float;
#endif
// Light overlay drawn over the menu scene: the cost texture drifts with time, waves modulate
// it, and rouge (0..1) turns it into an opaque red.
uniform float time;
uniform float rouge;
uniform sampler2D cost;
uniform vec2 resolution;
void main() {
	vec2 p = gl_FragCoord.xy / resolution;
	vec2 uv = p * 2.0 + vec2(time * 0.05, 0.1 * sin(p.x * 6.0 + time));
	float w = 0.5 + 0.5 * sin(p.x * 14.0 + p.y * 9.0 + time * 1.5);
	vec3 c = texture2D(cost, uv).rgb * (0.9 + 0.5 * w);
	float a = (0.15 + 0.2 * w) * p.y;
	gl_FragColor = vec4(mix(c, vec3(0.8, 0.0, 0.0), rouge), mix(a, 0.85, rouge));
}
