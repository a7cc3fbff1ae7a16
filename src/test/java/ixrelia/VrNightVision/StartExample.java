/*
 * Boots the App activity under Robolectric and saves a picture of its first screen. Camera infos,
 * camera features and the billing bind are registered on the host before the activity is built.
 * Frames are then drawn by hand until the splash holder stops being VISIBLE, and the decor view is
 * drawn into a PNG.
 */
package ixrelia.VrNightVision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.BillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.FileOutputStream;

/**
 * The start, no test (the test command leaves it out): App in Robolectric, its host here. This does
 * only the host's part: a back and a front camera with flash and autofocus, the billing stand-in bound, the GL thread played until the
 * splash gives way, and the screen saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartExample {
	@Test
	public void start() throws Exception {
		// These must exist before setup() below, which runs the activity's creation at once.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		Application host = RuntimeEnvironment.getApplication();
		shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		shadowOf(host).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingStandIn"), new BillingStandIn(host));
		App app = Robolectric.buildActivity(App.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// No GL thread runs here, so the surface callbacks are called directly with null GL
		// arguments and the view's laid-out size.
		GLCameraRenderer gl = App.mView.mRenderer;
		gl.onSurfaceCreated(null, null);
		gl.onSurfaceChanged(null, App.mView.getWidth(), App.mView.getHeight());
		int frames = 0;
		// The 200 cap ends the loop if the splash never hides; frames then reads 200.
		while (UIElementManager.splashholder.getVisibility() == View.VISIBLE && frames < 200) {
			gl.onDrawFrame(null);
			frames++;
		}
		// Runs main-thread work queued while frames drew, so the view tree is current before the
		// capture.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = app.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream throws if the target directory is missing.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("App started: " + frames + " frames drew the splash away; controls "
				+ (UIElementManager.uiholder.getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ "; camera " + (Var.mCamera != null ? "open" : "closed") + "; screen in target/start.png");
	}
}
