package ixrelia.VrNightVision;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import lib.helper.Toast;
import texvidrecorder.AudioRecorder;

// what the controls do
public class UIButtonHandler {

	// tips where Var.uitoast allows, errors where Var.ertoast allows
	private static void toast(boolean allowed, String m) {
		if (allowed)
			Toast.makeText(App.ctx, m, Toast.LENGTH_SHORT).show();
	}

	// the other camera; the front one is drawn mirrored
	public static void swap() {
		App.mView.mRenderer.close();
		Var.currentCameraId = 1 - Var.currentCameraId;
		App.mView.mRenderer.open();
	}

	// the next drawn frame is saved
	public static void snap() {
		if (Var.saving)
			toast(Var.ertoast, Var.preimagem);
		else {
			Var.screenshot = true;
			App.mView.requestRender();
		}
	}

	// the last saved photo or video, kept in preferences; null when there is none
	private static File lastfile() {
		String p = App.preferences.getString("lastfilepath", null);
		return p != null && new File(p).exists() ? new File(p) : null;
	}

	private static String type(File f) {
		return f.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
	}

	public static void gal() {
		File f = lastfile();
		if (f == null)
			toast(Var.ertoast, Var.nomedia);
		else
			try {
				App.ctx.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), type(f)));
			} catch (ActivityNotFoundException e) {
				toast(Var.ertoast, Var.intentfailedmessage);
			}
	}

	public static void share() {
		File f = lastfile();
		if (f == null)
			toast(Var.ertoast, Var.nomedia);
		else
			App.ctx.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType(type(f))
					.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f)), Var.sharem));
	}

	// the part of the screen the view is shown in
	public static void mode() {
		Var.mode = (Var.mode + 1) % Var.maxmode;
		toast(Var.uitoast, Var.modetext[Var.mode]);
	}

	public static void cool() {
		cool((Var.cool + 1) % Var.Effect.length);
	}

	public static void cool(int a) {
		Var.cool = a;
		if (Var.uitoast)
			Var.runonuithreadEffecttoast(a);
	}

	// sets the torch of the camera to Var.flashmode
	private static void torch() {
		if (Var.mCamera == null)
			return;
		Camera.Parameters p = Var.mCamera.getParameters();
		p.setFlashMode(Var.flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		Var.mCamera.setParameters(p);
	}

	public static void flash() {
		Var.flashmode = !Var.flashmode;
		torch();
		Var.runonuithreadflash(Var.flashmode);
		toast(Var.uitoast, Var.flashmode ? Var.flashonm : Var.flashoffm);
	}

	// autofocus; some cameras drop the torch while focusing
	public static void focus() {
		toast(Var.uitoast, Var.vrmode ? Var.autofocus1 : Var.autofocus);
		if (Var.mCamera != null)
			try {
				Var.mCamera.autoFocus(new Camera.AutoFocusCallback() {
					public void onAutoFocus(boolean success, Camera camera) {
						if (Var.flashresetonfocus)
							torch();
					}
				});
			} catch (RuntimeException e) {
				// no preview running
			}
	}

	private static String recordingpath;

	// starts, or stops and finishes, the recording of the drawn view
	public static void record() {
		if (Var.Recording) {
			Var.Recording = false;
			Var.runonrecord(false);
			toast(Var.uitoast, Var.rest);
			Var.Ar.stop(new Runnable() {
				public void run() {
					Var.lastfilepath = recordingpath;
					App.preferences.edit().putString("lastfilepath", recordingpath).commit();
					App.ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.parse("file://" + recordingpath)));
					Var.lastfile = true;
					Var.Ar = null;
					Var.runonuithread(3);
				}
			});
		} else if (Var.Ar != null)
			Var.runonuithread(0); // the last recording is still finishing
		else
			try {
				File file = SaveHandler.getOutputMediaFile(1f);
				recordingpath = file.getPath();
				Var.Ar = new AudioRecorder(file, App.mView.mRenderer.width,
						App.mView.mRenderer.height, Var.VideoQuality, Var.RecordAudio);
				Var.Recording = true;
				Var.runonrecord(true);
				toast(Var.uitoast, Var.res);
			} catch (Exception e) {
				toast(Var.ertoast, Var.filewriteerror);
			}
	}

	// on the camera: pick a picture to show with the effect; on a picture: back to the camera
	public static void browse() {
		if (Var.imagefromcamera)
			((Activity) App.ctx).startActivityForResult(
					new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Var.RESULT_LOAD_IMG);
		else
			resetimagesource(null);
	}

	// shows the picture at path, the pictures of its folder in Var.files; null: the camera again
	public static void resetimagesource(String path) {
		Var.imagefromcamera = path == null;
		if (path != null) {
			Var.files = new ArrayList<String>();
			for (File f : new File(path).getParentFile().listFiles())
				if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)"))
					Var.files.add(f.getPath());
			Collections.sort(Var.files);
			show(path);
		} else
			TextureManager.toloadbitmap = false;
		Var.runonuithreadmodeswitch(Var.imagefromcamera ? 0 : 1);
	}

	private static void show(String path) {
		TextureManager.imagepath = path;
		TextureManager.toloadbitmap = true;
		App.mView.requestRender();
	}

	public static void next() {
		step(1);
	}

	public static void prev() {
		step(-1);
	}

	private static void step(int d) {
		if (!Var.imagefromcamera && Var.files != null && !Var.files.isEmpty())
			show(Var.files.get(Math.floorMod(Var.files.indexOf(TextureManager.imagepath) + d, Var.files.size())));
	}

	public static void setting() {
		((Activity) App.ctx).startActivityForResult(new Intent(App.ctx, stub.class), Var.StubCode);
	}
}
