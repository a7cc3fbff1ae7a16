package ixrelia.VrNightVision;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// the textures: 0 camera, 1 colour ramp of the effects, 2 frame buffer, 4 picked picture
public class TextureManager {
	static int[] Texture = new int[5];
	static int iwidth, iheight; // size of the picked picture
	static volatile boolean toloadbitmap = false; // the picture at imagepath waits to be uploaded
	static String imagepath;

	// dark, middle and bright colour of each entry of Var.Effect
	private static final int[][] ramps = {
			{ 0xff000000, 0xff00a000, 0xffc0ffc0 }, // night vision 1
			{ 0xff000000, 0xff308030, 0xffffffff }, // night vision 2
			{ 0xff000040, 0xffff0000, 0xffffff00 }, // snake
			{ 0xff100020, 0xff8040ff, 0xffffffff }, // bird
			{ 0xff202000, 0xff8080ff, 0xffffff80 }, // horse
			{ 0xff303030, 0xff808080, 0xffb0b0b0 }, // baby
			{ 0xff000030, 0xff4080ff, 0xffffff00 }, // bee
			{ 0xff000810, 0xff006080, 0xff80e0ff }, // shark
	};

	static void init() {
		GLES20.glGenTextures(Texture.length, Texture, 0);
		ArgbEvaluator mix = new ArgbEvaluator();
		ByteBuffer ramp = ByteBuffer.allocateDirect(256 * ramps.length * 4);
		for (int[] r : ramps)
			for (int x = 0; x < 256; x++) {
				int c = (Integer) (x < 128 ? mix.evaluate(x / 127f, r[0], r[1])
						: mix.evaluate((x - 128) / 127f, r[1], r[2]));
				ramp.put((byte) Color.red(c)).put((byte) Color.green(c)).put((byte) Color.blue(c))
						.put((byte) 255);
			}
		ramp.position(0);
		upload(1, 256, ramps.length, ramp);
	}

	// binds a texture with linear filtering, clamped at its edges
	static void bind(int target, int texture) {
		GLES20.glBindTexture(target, texture);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	static void upload(int i, int w, int h, Buffer pixels) {
		bind(GLES20.GL_TEXTURE_2D, Texture[i]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, pixels);
	}

	// on the GL thread: the picture at imagepath into Texture[4], its size into iwidth and iheight
	static void loadbitmap() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap b = BitmapFactory.decodeFile(imagepath, o);
		toloadbitmap = false;
		if (b == null)
			return;
		iwidth = b.getWidth();
		iheight = b.getHeight();
		ByteBuffer px = ByteBuffer.allocateDirect(b.getByteCount());
		b.copyPixelsToBuffer(px);
		px.position(0);
		upload(4, iwidth, iheight, px);
		b.recycle();
	}
}
