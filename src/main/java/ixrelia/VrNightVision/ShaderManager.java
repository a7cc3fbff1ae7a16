package ixrelia.VrNightVision;

import android.opengl.GLES20;

// the programs OffScreen draws with: 0 plain texture, 2 simple effect, 4 full effect
public class ShaderManager {
	static int[] Programs = new int[5];

	private static final String vertex = "attribute vec2 vPosition;\nattribute vec2 vTexCoord;\n"
			+ "uniform mat4 mat;\nvarying vec2 tc;\nvoid main() {\n  tc = vTexCoord;\n"
			+ "  gl_Position = mat * vec4(vPosition, 0.0, 1.0);\n}\n";

	// a frame drawn by GL is stored bottom row first
	private static final String plain = "precision mediump float;\nuniform sampler2D sceneBuffer;\n"
			+ "varying vec2 tc;\nvoid main() {\n"
			+ "  gl_FragColor = texture2D(sceneBuffer, vec2(tc.x, 1.0 - tc.y));\n}\n";

	// the camera, or the picture with imgfromcam 0, coloured by row acol of the ramp at its
	// brightness shifted by offset; the full effect darkens the edge too
	private static String effect(boolean full) {
		return "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
				+ "uniform samplerExternalOES sceneBuffer;\nuniform sampler2D rampBuffer;\n"
				+ "uniform sampler2D image;\nuniform int acol;\nuniform int imgfromcam;\n"
				+ "uniform float offset;\nvarying vec2 tc;\nvoid main() {\n"
				+ "  vec3 c = imgfromcam == 1 ? texture2D(sceneBuffer, tc).rgb : texture2D(image, tc).rgb;\n"
				+ "  float l = clamp(dot(c, vec3(0.299, 0.587, 0.114)) + offset, 0.0, 1.0);\n"
				+ "  gl_FragColor = texture2D(rampBuffer, vec2(l, (float(acol) + 0.5) / "
				+ Var.Effect.length + ".0));\n"
				+ (full ? "  gl_FragColor.rgb *= 1.0 - smoothstep(0.35, 0.75, distance(tc, vec2(0.5)));\n" : "")
				+ "}\n";
	}

	static void init() {
		Programs[0] = program(plain);
		Programs[2] = program(effect(false));
		Programs[4] = program(effect(true));
	}

	private static int program(String fragment) {
		int p = GLES20.glCreateProgram();
		GLES20.glAttachShader(p, shader(GLES20.GL_VERTEX_SHADER, vertex));
		GLES20.glAttachShader(p, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
		GLES20.glLinkProgram(p);
		return p;
	}

	private static int shader(int type, String source) {
		int s = GLES20.glCreateShader(type);
		GLES20.glShaderSource(s, source);
		GLES20.glCompileShader(s);
		return s;
	}
}
