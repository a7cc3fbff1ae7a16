package ixrelia.VrNightVision;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import texvidrecorder.AudioRecorder;

// draws the camera, or a picked picture, with the effect into the view, and into a recording
class GLCameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
	private final MainView mView;
	int width, height;
	private final int[] frameBuffer = new int[1];

	GLCameraRenderer(MainView view) {
		mView = view;
		Var.pVertex1 = quad(-1, 1);
		Var.pVertex = Var.pVertex1;
		Var.lpVertex = quad(-1, 0);
		Var.rpVertex = quad(0, 1);
		Var.pTexCoord = buffer(0, 1, 1, 1, 0, 0, 1, 0);
	}

	// a full height quad from x0 to x1, in triangle strip order
	private static FloatBuffer quad(float x0, float x1) {
		return buffer(x0, -1, x1, -1, x0, 1, x1, 1);
	}

	private static FloatBuffer buffer(float... v) {
		FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		b.put(v).position(0);
		return b;
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		ShaderManager.init();
		TextureManager.init();
		TextureManager.bind(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, TextureManager.Texture[0]);
		Var.mSTexture = new SurfaceTexture(TextureManager.Texture[0]);
		Var.mSTexture.setOnFrameAvailableListener(this);
		GLES20.glGenFramebuffers(1, frameBuffer, 0);
		// a new surface lost the picture shown before
		if (!Var.imagefromcamera)
			TextureManager.toloadbitmap = true;
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int w, int h) {
		width = w;
		height = h;
		// the frame buffer that the effect goes to first with Var.UseFrameBuffer
		TextureManager.upload(2, w, h, null);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, TextureManager.Texture[2], 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		close();
		open();
	}

	// opens camera Var.currentCameraId into Var.mSTexture with the preview size that fits the view
	synchronized void open() {
		if (Camera.getNumberOfCameras() > Var.currentCameraId)
			try {
				Var.mCamera = Camera.open(Var.currentCameraId);
				Camera.Parameters p = Var.mCamera.getParameters();
				Camera.Size s = CamPreview.getOptimalPreviewSize(p.getSupportedPreviewSizes(), width,
						height);
				p.setPreviewSize(s.width, s.height);
				Var.mCamera.setParameters(p);
				Var.mCamera.setPreviewTexture(Var.mSTexture);
				Var.mCamera.startPreview();
			} catch (Exception e) {
				close();
			}
		if (Var.mCamera == null)
			Var.runonuithread(1);
	}

	// stops the preview and releases the camera; the next surface opens it again
	synchronized void close() {
		if (Var.mCamera != null) {
			Var.mCamera.stopPreview();
			Var.mCamera.release();
			Var.mCamera = null;
		}
	}

	@Override
	public synchronized void onFrameAvailable(SurfaceTexture st) {
		Var.mUpdateST = true;
		mView.requestRender();
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		synchronized (this) {
			if (Var.mUpdateST) {
				Var.mSTexture.updateTexImage();
				Var.mUpdateST = false;
			}
		}
		if (TextureManager.toloadbitmap)
			TextureManager.loadbitmap();
		drawframe();
		if (Var.screenshot)
			screenshot();
		AudioRecorder ar = Var.Ar;
		if (Var.Recording && ar != null)
			ar.draw(new Runnable() {
				public void run() {
					drawframe();
				}
			});
		if (UIElementManager.splashholder.getVisibility() == View.VISIBLE)
			Var.runonuithreadholder(++Var.framc);
	}

	// the part of the view that Var.mode names, as x, y, width, height from the bottom left:
	// full, right, top, left or bottom half
	static int[] area(int mode, int w, int h) {
		switch (mode) {
		case 1:
			return new int[] { w / 2, 0, w - w / 2, h };
		case 2:
			return new int[] { 0, h / 2, w, h - h / 2 };
		case 3:
			return new int[] { 0, 0, w / 2, h };
		case 4:
			return new int[] { 0, 0, w, h / 2 };
		default:
			return new int[] { 0, 0, w, h };
		}
	}

	// the effect frame in the area of Var.mode; in VR mode twice, into its left and right half
	private void drawframe() {
		int source = TextureManager.Texture[0];
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		if (Var.UseFrameBuffer) {
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
			GLES20.glViewport(0, 0, width, height);
			OffScreen.draweffect(source);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			source = TextureManager.Texture[2];
		}
		int[] a = area(Var.mode, width, height);
		GLES20.glViewport(a[0], a[1], a[2], a[3]);
		for (FloatBuffer q : Var.vrmode ? new FloatBuffer[] { Var.lpVertex, Var.rpVertex }
				: new FloatBuffer[] { Var.pVertex1 }) {
			Var.pVertex = q;
			OffScreen.drawoffscreen(source);
		}
		Var.pVertex = Var.pVertex1;
	}

	// reads the drawn frame back upright into Var.lastScreenshot and saves it off the GL thread
	private void screenshot() {
		ByteBuffer px = ByteBuffer.allocateDirect(width * height * 4);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, px);
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.copyPixelsFromBuffer(px);
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Var.lastScreenshot = Bitmap.createBitmap(b, 0, 0, width, height, flip, false);
		Var.screenshot = false;
		new Thread(new Runnable() {
			public void run() {
				SaveHandler.savetostorage();
			}
		}).start();
	}
}
