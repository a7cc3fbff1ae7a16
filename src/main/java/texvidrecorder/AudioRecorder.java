package texvidrecorder;

import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import java.io.File;
import java.io.IOException;

/**
 * Records frames drawn with OpenGL, and the microphone when asked, into one .mp4. The GL thread
 * draws each frame once more through draw(); stop() finishes the file on a thread of its own.
 */
public class AudioRecorder {
	private final MediaRecorder recorder = new MediaRecorder();
	private EGLDisplay display;
	private EGLSurface surface;
	private boolean stopped;

	// quality scales the bit rate
	public AudioRecorder(File file, int width, int height, int quality, boolean audio)
			throws IOException {
		if (audio)
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setOutputFile(file.getPath());
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		if (audio)
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setVideoSize(width, height);
		recorder.setVideoFrameRate(30);
		recorder.setVideoEncodingBitRate(quality * width * height * 3);
		recorder.prepare();
		recorder.start();
	}

	// on the GL thread: runs frame with the recorder's surface current on the same context
	public synchronized void draw(Runnable frame) {
		if (stopped)
			return;
		EGLDisplay d = EGL14.eglGetCurrentDisplay();
		EGLContext c = EGL14.eglGetCurrentContext();
		EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
		EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
		if (surface == null) {
			int[] id = new int[1];
			EGL14.eglQueryContext(d, c, EGL14.EGL_CONFIG_ID, id, 0);
			EGLConfig[] config = new EGLConfig[1];
			EGL14.eglChooseConfig(d, new int[] { EGL14.EGL_CONFIG_ID, id[0], EGL14.EGL_NONE }, 0,
					config, 0, 1, new int[1], 0);
			display = d;
			surface = EGL14.eglCreateWindowSurface(d, config[0], recorder.getSurface(),
					new int[] { EGL14.EGL_NONE }, 0);
		}
		EGL14.eglMakeCurrent(d, surface, surface, c);
		frame.run();
		EGLExt.eglPresentationTimeANDROID(d, surface, System.nanoTime());
		EGL14.eglSwapBuffers(d, surface);
		EGL14.eglMakeCurrent(d, draw, read, c);
	}

	// finishes the file off the calling thread, then runs done
	public void stop(final Runnable done) {
		new Thread(new Runnable() {
			public void run() {
				synchronized (AudioRecorder.this) {
					stopped = true;
					if (surface != null)
						EGL14.eglDestroySurface(display, surface);
				}
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					// stopped before any frame came: the file holds nothing playable
				}
				recorder.release();
				done.run();
			}
		}).start();
	}
}
