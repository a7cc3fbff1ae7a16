/*
 * Defers a platform toast to the UI thread: makeText stores its arguments, show posts this object
 * through App.ctx, and run builds and shows the real toast.
 */
package lib.helper;

import android.app.Activity;
import android.content.Context;

import ixrelia.VrNightVision.App;

// a toast shown on the UI thread whichever thread asks (the saver has its own)
public class Toast implements Runnable {
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

	private final Context ctx;
	private final String text;
	private final int duration;

	private Toast(Context ctx, String text, int duration) {
		this.ctx = ctx;
		this.text = text;
		this.duration = duration;
	}

	public static Toast makeText(Context ctx, String text, int duration) {
		return new Toast(ctx, text, duration);
	}

	/**
	 * App.ctx must be an Activity here; the ctx passed to makeText is only used later, in run.
	 */
	public void show() {
		((Activity) App.ctx).runOnUiThread(this);
	}

	public void run() {
		android.widget.Toast.makeText(ctx, text, duration).show();
	}
}
