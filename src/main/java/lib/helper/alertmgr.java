/*
 * Builds the quit dialog on App.ctx from Var's texts; only its positive button acts, through
 * Var.finish.
 */
package lib.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import ixrelia.VrNightVision.App;
import ixrelia.VrNightVision.Var;

public class alertmgr {
	// ask before quitting: yes finishes the app, no keeps it
	public static void showq() {
		new AlertDialog.Builder(App.ctx).setTitle(Var.quit1).setMessage(Var.quitm)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Var.finish runs on the UI thread, where dialog clicks arrive.
						Var.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
