/*
 * Robolectric tests that drive the app through its App activity. Each test starts from reset
 * statics, two registered camera infos and a BillingStandIn bound as the billing service. It then
 * clicks views or calls UIButtonHandler and stub directly, feeds the renderer its surface and
 * frames by hand, and checks toasts, icons, intents, preferences and Var fields. Looper work runs
 * only when idle is called, so the helpers idle after each action, and waitFor polls a condition
 * and the looper together for work finished elsewhere.
 */
package ixrelia.VrNightVision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.android.vending.billing.BillingStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import lib.helper.store;

// each feature through App as the host runs it; the renderer is called as the GL thread would
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Each test gets a fresh folder for pictures, used either as the last saved file or as the
	 * folder of a picked picture; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ActivityController<App> controller;
	private App app;
	private GLCameraRenderer gl;
	private BillingStandIn billing;

	@Before
	public void start() {
		// the app keeps its state in statics, which outlive a test
		Var.Recording = false;
		Var.Ar = null;
		Var.vrmode = false;
		Var.mode = 0;
		Var.saving = false;
		Var.screenshot = false;
		Var.add = 0;
		Var.framc = 0;
		Var.flashmode = false;
		Var.imagefromcamera = true;
		Var.currentCameraId = 0;
		Var.mCamera = null;
		TextureManager.toloadbitmap = false;
		// The follow flags are stub statics too; computetotal counts points only for flags that
		// are set, so a leftover true would change the totals checked later.
		stub.bem = stub.btwt = stub.bfb = stub.brate = stub.byt = false;
		// Cameras 0 and 1 both exist, so swap's 1 - currentCameraId always has a camera to open.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		Application host = RuntimeEnvironment.getApplication();
		shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
		billing = new BillingStandIn(host);
		// Binding the store's billing intent yields this BillingStandIn, which the first test
		// expects to find in store.mService.
		shadowOf(host).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingStandIn"), billing);
		// All of these are in place before setup runs create, start and resume; the renderer is
		// then taken from the static App.mView.
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		gl = App.mView.mRenderer;
		surface();
	}

	// the GL thread: a new surface, then frames until the splash has given way
	private void surface() {
		gl.onSurfaceCreated(null, null);
		gl.onSurfaceChanged(null, 640, 480);
		// At most 100 frames are drawn, and the loop stops as soon as the splash holder is no
		// longer visible.
		for (int i = 0; i < 100 && UIElementManager.splashholder.getVisibility() == View.VISIBLE; i++)
			gl.onDrawFrame(null);
		idle();
	}

	/**
	 * Runs whatever has been posted to the main looper, so work queued by a click or by another
	 * thread takes effect before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		app.findViewById(id).performClick();
		idle();
	}

	private void back() {
		app.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * Only the newest toast text is read, so each check must come right after the action that
	 * shows it, before another toast replaces it.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns the resource id the button's current drawable was made from, so icon swaps can be
	 * checked.
	 */
	private int icon(int id) {
		return shadowOf(((ImageButton) app.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	// waits for work done off the UI thread
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the looper each
		// round so posted callbacks can run; the final assert fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Writes real JPEG data of w by h pixels whatever the extension, so b.png below is JPEG data
	 * under a png name; resetimagesource picks files by name alone.
	 */
	private File picture(File dir, String name, int w, int h) throws Exception {
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	// a photo kept as the last saved file
	private File lastSaved() throws Exception {
		// The file must exist, because lastfile ignores a stored path whose file is missing.
		File f = picture(tmp.getRoot(), "a.jpg", 8, 8);
		App.preferences.edit().putString("lastfilepath", f.getPath()).commit();
		return f;
	}

	/**
	 * Checks that the setting button started stub for Var.StubCode, then builds that stub from the
	 * same intent so its onCreate reads the current preferences.
	 */
	private stub settings() {
		click(R.id.setting);
		IntentForResult open = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(stub.class.getName(), open.intent.getComponent().getClassName());
		assertEquals(Var.StubCode, open.requestCode);
		return Robolectric.buildActivity(stub.class, open.intent).setup().get();
	}

	/**
	 * Calls the click handler directly, as the preference screen would on a tap.
	 */
	private static void press(stub s, String key) {
		s.onPreferenceTreeClick(s.getPreferenceScreen(), s.findPreference(key));
		idle();
	}

	@Test
	public void startShowsTheControlsAfterTheSplashAndPauseClosesTheCamera() {
		assertEquals(View.VISIBLE, UIElementManager.uiholder.getVisibility());
		assertEquals(View.GONE, UIElementManager.splashholder.getVisibility());
		assertEquals(1, Var.add); // the interstitial was shown at the splash
		assertEquals(1, ((ViewGroup) app.findViewById(R.id.adView)).getChildCount());
		assertSame(billing, store.mService);
		Camera first = Var.mCamera;
		// Pausing must release the camera and clear Var.mCamera; after resume the surface is
		// created again, as the GL thread would do, before a preview is expected.
		controller.pause();
		assertNull(Var.mCamera);
		assertTrue(shadowOf(first).isReleased());
		controller.resume();
		surface();
		assertTrue(shadowOf(Var.mCamera).isPreviewing());
	}

	@Test
	public void rendererPreviewsTheCameraAtAFittingSizeAndDrawsEachFrame() {
		// With the 640 by 480 surface set in surface(), the preview size chosen is expected to be
		// 320 by 240.
		Camera.Size size = Var.mCamera.getParameters().getPreviewSize();
		assertEquals(320, size.width);
		assertEquals(240, size.height);
		assertTrue(ShaderManager.Programs[0] != 0 && ShaderManager.Programs[2] != 0 && ShaderManager.Programs[4] != 0);
		// A frame arriving on the surface texture sets Var.mUpdateST, and the next draw clears it.
		gl.onFrameAvailable(Var.mSTexture);
		assertTrue(Var.mUpdateST);
		gl.onDrawFrame(null);
		assertFalse(Var.mUpdateST);
	}

	@Test
	public void noCameraIsSaid() {
		// With no camera infos left, a surface change has nothing to open, leaves Var.mCamera null
		// and toasts Var.Message[1].
		ShadowCamera.clearCameraInfo();
		gl.onSurfaceChanged(null, 640, 480);
		idle();
		assertNull(Var.mCamera);
		assertEquals(Var.Message[1], toast());
	}

	@Test
	public void theViewGoesToTheModesPartAndVrHalves() {
		// area takes a mode and the surface size and returns x, y, width, height: for 640 by 480,
		// mode 1 is the half from x 320, mode 2 the half from y 240, mode 3 the half from x 0 and
		// mode 4 the half from y 0.
		assertArrayEquals(new int[] { 0, 0, 640, 480 }, GLCameraRenderer.area(0, 640, 480));
		assertArrayEquals(new int[] { 320, 0, 320, 480 }, GLCameraRenderer.area(1, 640, 480));
		assertArrayEquals(new int[] { 0, 240, 640, 240 }, GLCameraRenderer.area(2, 640, 480));
		assertArrayEquals(new int[] { 0, 0, 320, 480 }, GLCameraRenderer.area(3, 640, 480));
		assertArrayEquals(new int[] { 0, 0, 640, 240 }, GLCameraRenderer.area(4, 640, 480));
		// Each VR quad is read as four x,y pairs, left spanning x -1 to 0 and right 0 to 1;
		// position(0) rewinds each shared buffer after the bulk get so later draws still read it
		// from its start.
		float[] left = new float[8], right = new float[8];
		Var.lpVertex.get(left).position(0);
		Var.rpVertex.get(right).position(0);
		assertArrayEquals(new float[] { -1, -1, 0, -1, -1, 1, 0, 1 }, left, 0);
		assertArrayEquals(new float[] { 0, -1, 1, -1, 0, 1, 1, 1 }, right, 0);
	}

	@Test
	public void snapSavesTheNextFrameAsAJpeg() throws Exception {
		// A plain file at the app folder's path makes the first save fail with Var.filewriteerror;
		// once that file is deleted, the second snap is expected to save.
		File folder = new File(Environment.getExternalStorageDirectory() + Var.apppathname);
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile()); // a file stands where the folder goes
		click(R.id.snap);
		// snap only sets Var.screenshot, and the frame is captured on the next draw, so
		// onDrawFrame is called by hand.
		gl.onDrawFrame(null);
		waitFor(() -> Var.filewriteerror.equals(toast()) && !Var.saving);
		assertTrue(folder.delete());
		click(R.id.snap);
		gl.onDrawFrame(null);
		assertFalse(Var.screenshot);
		assertEquals(640, Var.lastScreenshot.getWidth());
		waitFor(() -> Var.Message[2].equals(toast()));
		File saved = new File(App.preferences.getString("lastfilepath", null));
		try (FileInputStream in = new FileInputStream(saved)) {
			// 0xFF then 0xD8 are the first two bytes of every JPEG file, its start-of-image
			// marker.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		// While Var.saving is set, snap only toasts Var.preimagem and leaves Var.screenshot false.
		Var.saving = true;
		click(R.id.snap);
		assertEquals(Var.preimagem, toast());
		assertFalse(Var.screenshot);
		Var.saving = false;
		Var.camerarec = true; // a long camera-key press focuses and snaps
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
		// The second down event carries repeat count 1 and FLAG_LONG_PRESS, so the key handling
		// sees it as a long press.
		app.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA, 1, 0, 0, 0,
				KeyEvent.FLAG_LONG_PRESS));
		assertTrue(Var.screenshot);
	}

	@Test
	public void recordStartsFeedsAndFinishesAVideo() throws Exception {
		click(R.id.rec);
		assertTrue(Var.Recording);
		assertEquals(Var.res, toast());
		assertEquals(R.drawable.camerarec1, icon(R.id.rec));
		// This path must end in .mp4 and must match what the stop callback later stores under
		// lastfilepath.
		String video = Var.lastfilepath;
		assertTrue(video.endsWith(".mp4"));
		// One frame is drawn while recording, so the recorder is fed before it is stopped.
		gl.onDrawFrame(null);
		click(R.id.rec);
		assertFalse(Var.Recording);
		assertEquals(Var.rest, toast());
		assertEquals(R.drawable.camerarec, icon(R.id.rec));
		// The stop runnable runs once the recorder has finished; after its Message[3] toast,
		// Var.Ar is null and the preference points at the video.
		waitFor(() -> Var.Message[3].equals(toast()));
		assertNull(Var.Ar);
		assertEquals(video, App.preferences.getString("lastfilepath", null));

		// Clearing Var.Recording by hand while Var.Ar is still set reaches record's middle branch,
		// which only posts message 0 and starts no new recording.
		click(R.id.rec);
		Var.Recording = false; // stopped, but its file is not finished yet
		click(R.id.rec);
		assertEquals(Var.Message[0], toast());
		assertFalse(Var.Recording);
	}

	@Test
	public void swapOpensTheOtherCamera() {
		// swap closes the renderer's camera, flips currentCameraId from 0 to 1 and opens again, so
		// the old camera is released and camera 1 previews.
		Camera back = Var.mCamera;
		click(R.id.button);
		assertEquals(1, Var.currentCameraId);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(back).isReleased());
		assertTrue(shadowOf(Var.mCamera).isPreviewing());
	}

	@Test
	public void flashTogglesTheTorch() {
		// flash flips Var.flashmode and torch writes TORCH or OFF into the camera parameters; a
		// second click turns it off again.
		click(R.id.flash);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Var.mCamera.getParameters().getFlashMode());
		assertEquals(Var.flashonm, toast());
		assertEquals(R.drawable.flashon, icon(R.id.flash));
		click(R.id.flash);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, Var.mCamera.getParameters().getFlashMode());
		assertEquals(Var.flashoffm, toast());
		assertEquals(R.drawable.flashoff, icon(R.id.flash));
	}

	@Test
	public void tapFocusesAndSetsTheTorchAgain() {
		click(R.id.flash);
		Camera.Parameters p = Var.mCamera.getParameters();
		p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // dropped while focusing
		Var.mCamera.setParameters(p);
		// Outside VR a holder tap calls focus and toasts Var.autofocus; invoking the stored
		// callback then has torch() put FLASH_MODE_TORCH back, which needs Var.flashresetonfocus
		// to be on.
		click(R.id.holder);
		assertEquals(Var.autofocus, toast());
		assertEquals(View.GONE, app.findViewById(R.id.animals).getVisibility());
		shadowOf(Var.mCamera).invokeAutoFocusCallback(true, Var.mCamera);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Var.mCamera.getParameters().getFlashMode());
	}

	@Test
	public void modeStepsThroughTheScreenParts() {
		// Clicking R.id.cool steps Var.mode, not the effect: mode() computes (mode + 1) % maxmode,
		// so from maxmode - 1 it goes back to 0.
		click(R.id.cool);
		assertEquals(1, Var.mode);
		assertEquals(Var.modetext[1], toast());
		Var.mode = Var.maxmode - 1;
		click(R.id.cool);
		assertEquals(0, Var.mode);
	}

	@Test
	public void animalVisionEntersVrAndTapsStepTheEffect() {
		// The dog button enters VR with effect 1; in VR a holder tap advances the effect and
		// toasts Var.autofocus1 instead of Var.autofocus.
		click(R.id.dog);
		assertTrue(Var.vrmode);
		assertEquals(1, Var.cool);
		// The effect toast comes through Var.runonuithreadEffecttoast and is expected to begin
		// with a space.
		assertEquals(" " + Var.Effect[1], toast());
		assertEquals(View.VISIBLE, app.findViewById(R.id.scaleimg).getVisibility());
		gl.onDrawFrame(null);
		assertSame(Var.pVertex1, Var.pVertex);
		click(R.id.holder);
		assertEquals(2, Var.cool);
		assertEquals(Var.autofocus1, toast());
		// From the last effect, cool() wraps to 0 through (cool + 1) % Var.Effect.length.
		Var.cool = Var.Effect.length - 1;
		UIButtonHandler.cool();
		assertEquals(0, Var.cool);
		back();
		assertFalse(Var.vrmode);
	}

	@Test
	public void galleryOpensTheLastSavedFile() throws Exception {
		// With no lastfilepath stored, lastfile returns null and gal only toasts Var.nomedia.
		click(R.id.gal);
		assertEquals(Var.nomedia, toast());
		File f = lastSaved();
		click(R.id.gal);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(f), view.getData());
		assertEquals("image/jpeg", view.getType());
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
		// resolves the intent, which gal turns into Var.intentfailedmessage.
		shadowOf(app.getApplication()).checkActivities(true);
		click(R.id.gal);
		assertEquals(Var.intentfailedmessage, toast());
	}

	@Test
	public void shareSendsTheLastFileThroughAChooser() throws Exception {
		// share wraps its ACTION_SEND intent in a chooser titled Var.sharem, so the stream is read
		// from the chooser's EXTRA_INTENT.
		click(R.id.share1);
		assertEquals(Var.nomedia, toast());
		File f = lastSaved();
		click(R.id.share1);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Var.sharem, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Registered under the MediaStore authority, so any query for the picked content URI returns
	 * one row holding path, whatever column was asked for.
	 */
	public static class PickedImages extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { path });
			return c;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void aPickedPictureIsShownUntilBrowseReturnsToTheCamera() throws Exception {
		File a = picture(tmp.getRoot(), "a.jpg", 40, 30);
		File b = picture(tmp.getRoot(), "b.png", 8, 8);
		tmp.newFile("notes.txt");
		// browse starts ACTION_PICK only while the camera is the source; the result comes back
		// with a content URI that PickedImages resolves to a.jpg.
		UIButtonHandler.browse();
		IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Var.RESULT_LOAD_IMG, pick.requestCode);
		PickedImages.path = a.getPath();
		Robolectric.setupContentProvider(PickedImages.class, MediaStore.AUTHORITY);
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		idle();
		assertFalse(Var.imagefromcamera);
		assertEquals(View.GONE, UIElementManager.uiholder.getVisibility());
		// resetimagesource keeps only jpg, jpeg and png names from the picked file's folder and
		// sorts them, so notes.txt is left out and a comes before b.
		assertEquals(Arrays.asList(a.getPath(), b.getPath()), Var.files);
		// The draw is expected to consume TextureManager.toloadbitmap and load the 40 by 30
		// picture.
		gl.onDrawFrame(null);
		assertFalse(TextureManager.toloadbitmap);
		assertEquals(40, TextureManager.iwidth);
		assertEquals(30, TextureManager.iheight);
		// step uses floorMod on the current index: from b at 1, next gives (1 + 1) mod 2 = 0,
		// which is a, and prev from 0 gives floorMod(-1, 2) = 1, which is b.
		UIButtonHandler.next();
		assertEquals(b.getPath(), TextureManager.imagepath);
		UIButtonHandler.next();
		assertEquals(a.getPath(), TextureManager.imagepath);
		UIButtonHandler.prev();
		assertEquals(b.getPath(), TextureManager.imagepath);
		// Back while a picture is shown is expected to return to the camera and show the controls
		// again.
		back();
		assertTrue(Var.imagefromcamera);
		assertEquals(View.VISIBLE, UIElementManager.uiholder.getVisibility());
	}

	@Test
	public void settingsHaveACheckBoxPerSwitchReadOnReturn() {
		// Each listed key must be a CheckBoxPreference; checking directquit and then delivering
		// the StubCode result, even a cancelled one, is expected to copy it into Var.directquit.
		stub s = settings();
		for (String key : new String[] { "rockerzoom", "camerarec", "uitoast", "ertoast", "RecordAudio",
				"directquit", "UseFrameBuffer", "bcams", "buis", "flashreset", "invH", "invV" })
			assertTrue(key, s.findPreference(key) instanceof CheckBoxPreference);
		((CheckBoxPreference) s.findPreference("directquit")).setChecked(true);
		shadowOf(app).callOnActivityResult(Var.StubCode, Activity.RESULT_CANCELED, null);
		assertTrue(Var.directquit);
	}

	@Test
	public void followsEarnThePromisedPointsAndAVideoUnlocks() {
		stub s = settings();
		// btwt is index 1 in follows, so it starts for request code 10 + 1 = 11 with a view of
		// Var.twt.
		press(s, "btwt");
		IntentForResult follow = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(11, follow.requestCode);
		assertEquals(Uri.parse(Var.twt), follow.intent.getData());
		// An OK result is expected to store btwt and recompute the total: Var.p1, the Twitter
		// promise, begins with 50.
		shadowOf(app).receiveResult(follow.intent, Activity.RESULT_OK, null);
		assertTrue(App.preferences.getBoolean("btwt", false));
		assertEquals("50 points", s.findPreference("points").getSummary());

		press(s, "video"); // the stand-in's video closes without a reward
		// 2 is only the default passed to getInt; a value still at 2 means the video unlocked
		// nothing.
		assertEquals(2, App.preferences.getInt("demo", 2));
		press(s, "video");
		assertEquals(Var.rewardnotready, toast());
	}

	@Test
	public void computetotalAddsWhatEachDoneFollowPromises() {
		// computetotal adds the leading number of each done follow's promise: email with rating
		// gives 200, then Twitter adds 50 and Facebook with YouTube the other 150, for 400.
		assertEquals(0, stub.computetotal());
		stub.bem = stub.brate = true; // rating promises no points
		assertEquals(200, stub.computetotal());
		stub.btwt = stub.bfb = stub.byt = true;
		assertEquals(400, stub.computetotal());
	}

	/**
	 * Builds a billing result with response code 0 and a JSON product id, which these tests
	 * deliver for request code store.id.
	 */
	private static Intent purchase(String product) {
		return new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + product + "\"}");
	}

	@Test
	public void buyStartsTheBuyIntentAndOnlyAPaidResultUnlocks() {
		// Only an OK result for fullversion unlocks: a plain cancel toasts Var.cancel, another
		// product or a cancelled fullversion leave demo at 2, and the paid one sets it to 0.
		press(settings(), "buy");
		assertEquals(store.id, shadowOf(app).getLastIntentSenderRequest().requestCode);
		shadowOf(app).callOnActivityResult(store.id, Activity.RESULT_CANCELED, null);
		assertEquals(Var.cancel, toast());
		shadowOf(app).callOnActivityResult(store.id, Activity.RESULT_OK, purchase("other"));
		shadowOf(app).callOnActivityResult(store.id, Activity.RESULT_CANCELED, purchase("fullversion"));
		assertEquals(2, App.preferences.getInt("demo", 2));
		shadowOf(app).callOnActivityResult(store.id, Activity.RESULT_OK, purchase("fullversion"));
		assertEquals(0, App.preferences.getInt("demo", 2));
		assertEquals(Var.unlocked, toast());
	}

	@Test
	public void buyRestoresAnOwnedPurchaseAndNeedsTheService() {
		// With no bound service buy only toasts Var.nound; with fullversion already owned it sets
		// demo to 0 and starts no buy intent.
		store.mService = null;
		store.buy();
		assertEquals(Var.nound, toast());
		store.mService = billing;
		billing.pay("fullversion");
		store.buy();
		assertNull(shadowOf(app).getLastIntentSenderRequest());
		assertEquals(0, App.preferences.getInt("demo", 2));
	}

	@Test
	public void backAsksBeforeQuitting() {
		// The first back shows the quit dialog, where the negative button keeps the activity; on a
		// second dialog the positive button finishes it.
		back();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(Var.quitm, shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(app.isFinishing());
		back();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(app.isFinishing());
	}
}
