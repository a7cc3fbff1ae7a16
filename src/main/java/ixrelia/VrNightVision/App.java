/*
 * Hosts the single full-screen activity: it hides the system bars, builds the shared MainView,
 * loads settings, sets up analytics and ads, and binds the in-app billing service into
 * store.mService. Most of its state lives in static fields, so other classes reach the context,
 * preferences, view and ads through App. Hardware keys are mapped here. Volume keys step either
 * the zoom seekbar or the two effect seekbars, the camera key records or snaps, and back leaves VR
 * mode, asks to quit or returns to browsing. onActivityResult routes results from billing, the
 * image picker, settings and feature rewards by request code.
 */
package ixrelia.VrNightVision;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import lib.helper.Toast;
import lib.helper.alertmgr;
import lib.helper.store;

@SuppressLint("InlinedApi")
@SuppressWarnings("deprecation")
public class App extends Activity {

	public static GoogleAnalytics analytics; // main tracker object
	public static Tracker tracker; // logs data on the server
	private static final String TrackerName = null;
	public static MainView mView;

	private String banid = "YOUR_BANNER_AD_UNIT_ID";
	private String intid = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private String vidd = "YOUR_REWARDED_AD_UNIT_ID";
	private String TrackID = "YOUR_TRACKING_ID";
	public static InterstitialAd mInterstitialAd; // full screen ad
	public static RewardedVideoAd mAd; // rewarded video ad
	public static AdView mAdView, mAdView1; // banner ad
	public static Context ctx; // main screen context
	public static SharedPreferences preferences;
	/**
	 * Billing connection, created in onCreate just before bindinapp runs and checked for null in
	 * unbininapp before unbinding.
	 */
	static ServiceConnection servcon;

	/**
	 * Each volume press moves a seekbar on both key down (dir ±1) and key up (dir ±2), so one tap
	 * with no key repeat shifts progress by 2 × 10 = 20.
	 */
	private int delta = 10; // step by (10 ) in
						// volumebuttons

	@Override
	protected void onDestroy() 
	{
		// Exceptions during teardown are swallowed so that super.onDestroy in finally still runs.
		try
		{
			unbininapp();
			// Both banners are created together in initadview, so they are destroyed as a pair;
			// the statics are cleared either way so later code sees null rather than a destroyed
			// view.
			if (mAdView != null && mAdView1 != null)
			{
				mAdView.destroy();
				mAdView1.destroy();
			}
			mAdView = null;
			mAdView1 = null;
			mInterstitialAd = null;
		} 
		catch (Exception e) 
		{
		}
		finally
		{
			super.onDestroy();
		}
	}

	public void bindinapp() 
	{
		Intent serviceIntent =
				new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// The explicit package is required because bindService rejects implicit intents on Android
		// 5.0 and later.
		serviceIntent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the service if needed; store.mService is filled asynchronously
		// by servcon.onServiceConnected, so it stays null until that callback arrives.
		bindService(serviceIntent, servcon, 
									BIND_AUTO_CREATE);
	}

	public void unbininapp() 
	{
		if (servcon != null)
		{
			try 
			{
				unbindService(servcon);
				// Cleared here because onServiceDisconnected is not called for an explicit unbind.
				store.mService = null;
			} 
			catch (Exception e)
			{

			}
		}
	}

	// load the interstitial ad unless the full version is unlocked
	public static void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		if (Var.demo != 0 && Var.promodemo != 1) {

			mInterstitialAd.loadAd(adRequest);
		
			}
	}

	
	// hides titlebar and status/navigation bars, load mainview
	public void theaminit() {
		// requestWindowFeature must run before setContentView, which is why onCreate calls
		// theaminit first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The flags are OR-ed into the current visibility, so bits already set are kept.
		int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
		uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		getWindow().getDecorView().setSystemUiVisibility(uiFlags);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The view is kept in the static mView; onResume and onPause forward to it.
		mView = new MainView(this);
	}


	// set up analytics and the ads
	public void initadview() {

		Var.add = 0;
		// enable google analytics
		analytics = GoogleAnalytics.getInstance(this);
		// Analytics hits are batched and dispatched every 1800 seconds, that is 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		tracker = analytics.newTracker(TrackID);
		tracker.enableExceptionReporting(true);

		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
		tracker.enableAdvertisingIdCollection(true);
		// ad
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(intid);
		requestNewInterstitial();
		// genrate the bannner
		mAdView = new AdView(ctx);
		mAdView.setAdUnitId(banid);
		mAdView.setAdSize(AdSize.BANNER);
		// second banner
		mAdView1 = new AdView(ctx);
		mAdView1.setAdUnitId(banid);
		mAdView1.setAdSize(AdSize.BANNER);

		rewardedvideo listener = new rewardedvideo();
		mAd = MobileAds.getRewardedVideoAdInstance(ctx);
		mAd.setRewardedVideoAdListener(listener);

		// download the ads unless the full version is unlocked
		AdRequest adRequest = new AdRequest.Builder().build();
		// The second banner is attached to the layout in every case, but it and the rewarded video
		// are loaded only when Var.demo is nonzero and Var.promodemo is not 1.
		if (Var.demo != 0 && Var.promodemo != 1)
			mAdView1.loadAd(adRequest);
		if (Var.demo != 0 && Var.promodemo != 1)
			loadRewardedVideoAd();
		// findViewById finds the container only because onCreate calls setContentView before
		// initadview.
		LinearLayout v = (LinearLayout) findViewById(R.id.adView);
		v.addView(mAdView1);
	}

	public void loadRewardedVideoAd() {
		mAd.loadAd(vidd, new AdRequest.Builder().build());
	}

	// single activity. shared pref and context save
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ctx is set first because initadview and other classes read App.ctx.
		ctx = this;
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		theaminit();
		setContentView(R.layout.activity_main);
		Var.LoadSettingdata();
		initadview();
		UIElementManager.uiinit();
		// The connection object must exist before bindinapp at the end of onCreate; other code
		// reaches the bound billing interface through store.mService.
		servcon = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				store.mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				store.mService = IInAppBillingService.Stub.asInterface(service);
			}
		};
		bindinapp();
	}

	// handle all key ups here
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Without the camera image (imagefromcamera false) back returns to browsing. With it, back
		// leaves VR mode if it is on, and otherwise shows the quit prompt, or finishes directly
		// when Var.directquit is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!Var.imagefromcamera) {
				UIButtonHandler.browse();
				return handled;
			} else {
				if (!Var.vrmode) {
					if (!Var.directquit)
						alertmgr.showq();
					else {
						Var.finish();
					}
				} else {
					Var.vrmode = false;
					UIElementManager.reinitui();
				}
			}
		}
		// Key up passes ±2, which hides the value labels, while key down passes ±1, which shows
		// them; both still step the seekbars.
		if (Var.rockerzoom && Var.imagefromcamera) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				return handlezoom(-2);
			else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				return handlezoom(2);
		} else {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				return handleeffect(-2);
			else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				return handleeffect(2);
		}

		// A short camera press records when Var.camerarec is set and takes a picture otherwise.
		if (Var.camerarec) {
			if (keyCode == KeyEvent.KEYCODE_CAMERA)
				return handlecamera(1);
		} else {
			if (keyCode == KeyEvent.KEYCODE_CAMERA)
				return handlecamera(-1);
		}
		// Only back and keys outside the volume and camera branches reach this call; those
		// branches have already returned.
		handled = super.onKeyUp(keyCode, event);

		return handled;
	}

	// handle all long keys press
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean handled = false;
		// This callback fires only because onKeyDown called startTracking on the camera key; in
		// record mode it clicks focus first and then the snap button.
		if (Var.camerarec && keyCode == KeyEvent.KEYCODE_CAMERA) {
			UIElementManager.Clicker(UIElementManager.focus);
			UIElementManager.Clicker(UIElementManager.snapPic);
			handled = true;
		}

		if (!handled)
			handled = super.onKeyLongPress(keyCode, event);

		return handled;
	}

	// handle all key down
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Returning the handler's result means a false, when a seekbar is missing, lets the window
		// run its default volume handling.
		if (Var.rockerzoom && Var.imagefromcamera) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				return handlezoom(-1);
			else
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				return handlezoom(1);
		} else {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				return handleeffect(-1);
			else
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				return handleeffect(1);
		}

		// the camera key is consumed here and handled on key up; tracking it lets a long press through
		if (keyCode != KeyEvent.KEYCODE_CAMERA)
			handled = super.onKeyDown(keyCode, event);
		else
			event.startTracking();

		return handled;
	}

	// click the record and capture
	private boolean handlecamera(int dir) {
		if (dir > 0)
			UIElementManager.Clicker(UIElementManager.record);
		else
			UIElementManager.Clicker(UIElementManager.snapPic);

		return true;
	}

	// show or hide the zoom label and step the zoom seekbar
	private boolean handlezoom(int dir) {
		// Key down (±1) shows text_seekbar2 and key up (±2) hides it, so the label is visible only
		// while the key is held.
		boolean handled = true;
		if (UIElementManager.text_seekbar2 != null) {
			// make visible when screen moved else make invisible
			if (dir == 2 || dir == -2) {
				if (UIElementManager.text_seekbar2.getVisibility() == View.VISIBLE)
					UIElementManager.text_seekbar2
							.setVisibility(LinearLayout.GONE);
			} else
			// else if-1 is pressed and visiblity is false make it visible
			if (dir == 1 || dir == -1) {
				if (UIElementManager.text_seekbar2.getVisibility() != View.VISIBLE)
					UIElementManager.text_seekbar2
							.setVisibility(LinearLayout.VISIBLE);
			}
		}
		// progress bars manipulation
		if (UIElementManager.sb1 != null) {
			// A positive dir adds delta and a negative one subtracts it, e.g. progress 40 becomes
			// 50 on volume up.
			if (dir > 0) {
				UIElementManager.sb1
						.setProgress(UIElementManager.sb1
								.getProgress() + delta);
				// After each change the bar's size callback is re-run with its current width and
				// height and an old size of 0×0.
				UIElementManager.sb1.onSizeChanged(
						UIElementManager.sb1.getWidth(),
						UIElementManager.sb1.getHeight(), 0, 0);
			} else {
				UIElementManager.sb1
						.setProgress(UIElementManager.sb1
								.getProgress() - delta);
				UIElementManager.sb1.onSizeChanged(
						UIElementManager.sb1.getWidth(),
						UIElementManager.sb1.getHeight(), 0, 0);
			}
		} else
			handled = false;
		return handled;
	}

	// show or hide the effect labels and step the effect seekbars
	private boolean handleeffect(int dir) {
		boolean handled = true;
		// Labels are toggled only when both exist; if either is null, neither changes.
		if (UIElementManager.text_seekbar1 != null
				&& UIElementManager.text_seekbar11 != null) {
			// make visible when screen moved else make invisible
			if (dir == 2 || dir == -2) {
				if (UIElementManager.text_seekbar1.getVisibility() == View.VISIBLE)
					UIElementManager.text_seekbar1
							.setVisibility(LinearLayout.GONE);
				if (UIElementManager.text_seekbar11.getVisibility() == View.VISIBLE)
					UIElementManager.text_seekbar11
							.setVisibility(LinearLayout.GONE);
			}
			// else if-1 is pressed and visiblity is false make it visible
			if (dir == 1 || dir == -1) {
				if (UIElementManager.text_seekbar1.getVisibility() != View.VISIBLE)
					UIElementManager.text_seekbar1
							.setVisibility(LinearLayout.VISIBLE);
				if (UIElementManager.text_seekbar11.getVisibility() != View.VISIBLE)
					UIElementManager.text_seekbar11
							.setVisibility(LinearLayout.VISIBLE);
			}
		}
		// progress bars manipulation
		if (UIElementManager.sb != null
				&& UIElementManager.sb2 != null) {
			// sb and sb2 always move by the same step in the same direction. If either is null,
			// neither moves and false is returned, so the volume key keeps its default action.
			if (dir > 0)
				UIElementManager.sb.setProgress(UIElementManager.sb
						.getProgress() + delta);
			else
				UIElementManager.sb.setProgress(UIElementManager.sb
						.getProgress() - delta);
			if (dir > 0)
				UIElementManager.sb2.setProgress(UIElementManager.sb2
						.getProgress() + delta);
			else
				UIElementManager.sb2.setProgress(UIElementManager.sb2
						.getProgress() - delta);
		} else
			handled = false;
		return handled;
	}

	@Override
	protected void onResume() {
		// mAd is created in initadview during onCreate, so it exists before the first onResume.
		mAd.resume();
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onPause()
	{
		// super.onPause sits in finally so the framework's required super call still runs if
		// closing the renderer throws.
		try
		{
			mView.onPause();
			mAd.pause();
			mView.mRenderer.close();
		} 
		finally
		{
			super.onPause();
		}
	}
	// results

	@Override

	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results are routed by request code, in this order: billing, image picker, settings, then
		// feature rewards.
		super.onActivityResult(requestCode, resultCode, data);
		// results for inapp

		if (requestCode == store.id) {
			store.onresult(requestCode, resultCode, data);

		} else
		if (requestCode == Var.RESULT_LOAD_IMG) {
			try {
				// When an Image is picked
				if (requestCode == Var.RESULT_LOAD_IMG && resultCode == RESULT_OK
						&& null != data) {
					// Get the Image from data

					Uri selectedImage = data.getData();
					// The DATA column yields a filesystem path, which is passed to
					// UIButtonHandler.resetimagesource. Any failure, including a null cursor,
					// lands in the catch block and resets the source to null.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// Get the cursor
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// Move to first row
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String imgDecodableString = cursor.getString(columnIndex);
					cursor.close();
					UIButtonHandler.resetimagesource(imgDecodableString);
				} else {
					Toast.makeText(this, Var.noImagePicked,
							Toast.LENGTH_LONG).show();
					UIButtonHandler.resetimagesource(null);
				}
			} catch (Exception e) {
				Toast.makeText(this, Var.somethingwnetWrong,
						Toast.LENGTH_LONG).show();
				UIButtonHandler.resetimagesource(null);
			}
		} else
		if (requestCode == Var.StubCode || resultCode == 153) {
			Var.LoadSettingdata();

		} else
		{
			// features pickup
			SharedPreferences.Editor editor = preferences.edit();
			// For codes 10 to 14, both OK and cancel count as completion. Each case sets its stub
			// flag, commits it under the same preference key, then recomputes the total.
			if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)
			{

				switch (requestCode) {

				case 10:
					stub.bem = true;
					editor.putBoolean("bem", true);
					editor.commit();

					stub.computetotal();

					break;

				case 11:
					stub.btwt = true;
					editor.putBoolean("btwt", true);
					editor.commit();
					stub.computetotal();

					break;

				case 12:
					stub.bfb = true;
					editor.putBoolean("bfb", true);
					editor.commit();
					stub.computetotal();

					break;
				case 13:
					stub.brate = true;
					editor.putBoolean("brate", true);
					editor.commit();
					stub.computetotal();

					break;

				case 14:
					stub.byt = true;
					editor.putBoolean("byt", true);
					editor.commit();
					stub.computetotal();

					break;
				}

			} else if (resultCode == Activity.RESULT_FIRST_USER)
				Toast.makeText(ctx, Var.nound, Toast.LENGTH_LONG)
						.show();
		}
	}

}
