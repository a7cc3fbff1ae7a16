package ixrelia.VrNightVision;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.helper.Toast;

public class SaveHandler {
	static int counter = 0;

	// create the file and save the bitmap at given path
	private static void storeImage(Bitmap image) {
		Var.saving = true;
		File pictureFile = getOutputMediaFile();
		if (pictureFile == null) {
			Log.d(Var.TAG,
					"Error creating media file, check storage permissions: ");
			Var.saving = false;
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(pictureFile);
			if (!Var.imagefromcamera)
				image = Bitmap.createScaledBitmap(image,
						TextureManager.iwidth, TextureManager.iheight, false);
			image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			// media scann the file
			App.ctx.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://" + Var.lastfilepath)));
			Var.lastfile = true;
			// tell the ui thread to update the file link
			Var.runonuithread(2);
		} catch (FileNotFoundException e) {
			Log.d(Var.TAG, "File not found: " + e.getMessage());
			Toast.makeText(App.ctx,
					Var.filewriteerror, Toast.LENGTH_SHORT)
					.show();
		} catch (IOException e) {
			Toast.makeText(App.ctx,
					Var.filewriteerror, Toast.LENGTH_SHORT)
					.show();
		}
		Var.saving = false;
		image.recycle();
	}

	// video file, .mp4 extension
	public static File getOutputMediaFile(float s) {
		return getOutputMediaFile(1);
	}

	// defaul extension type , curently .jpg
	private static File getOutputMediaFile() {
		return getOutputMediaFile(0);
	}

	// format the file name , current counter
	@SuppressLint("SimpleDateFormat")
	private static File getOutputMediaFile(int i) {
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory() + Var.apppathname);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmsss")
				.format(new Date());
		File mediaFile;
		counter++;
		counter = counter % 50; // counter wraps around after 50
		String mImageName = Var.appname + timeStamp + "_" + counter;
		if (i == 0)
			mImageName += ".jpg";
		else
			mImageName += ".mp4";
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ mImageName);
		Var.lastfilepath = mediaStorageDir.getPath() + File.separator
				+ mImageName;// update lastpath
		SharedPreferences.Editor editor = App.preferences.edit(); // update shared prefs
		int storedPreference = App.preferences.getInt("storedInt", 0);
		if (storedPreference == 0) {
			editor.putInt("storedInt", 1);
			editor.commit();
		}
		editor.putString("lastfilepath", Var.lastfilepath);
		editor.commit();
		return mediaFile;
	}

	// save the last screenshot to storage
	static void savetostorage() {
		Var.lastfile = true;
		Var.lastfilepath = "sd";
		storeImage(Var.lastScreenshot);
	}

}
