/*
 * Builds the camera screen from the activity held in App.ctx and routes its button taps. uiinit
 * must run first: it loads the sounds, stores each view in a static field and gives all buttons
 * one shared listener. That listener sends every tap to Clicker, which turns the view into a press
 * code, blocks some presses depending on Var.demo and Var.cool, calls UIButtonHandler, then plays
 * sounds. animalmode and reinitui switch between the animal chooser and vr mode, sharing
 * Var.vrmode and the reset counter with Clicker.
 */
package ixrelia.VrNightVision;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import lib.helper.Toast;
import lib.vsb.VerticalSeekBar;

public class UIElementManager {
	public static ImageButton swapCamera;
	public static ImageButton snapPic;
	public static ImageButton gallary;
	public static ImageButton effectchange;
	public static ImageButton share;
	public static ImageButton record;
	public static ImageButton set;
	public static ImageButton flash;
	public static View focus;
	public static VerticalSeekBar sb1;
	public static SeekBar sb;
	public static RelativeLayout uiholder;
	public static SeekBar sb2;
	public static TextView text_seekbar2;
	protected static TextView text_seekbar1;
	protected static TextView text_seekbar11;
	public static RelativeLayout splashholder;
	public static ImageView temp;
	public static ImageView temp1;
	public static ImageView za;
	public static ImageView zb;
	public static ProgressBar pb;
	public static View freeapp;
	public static View freeapp1;
	public static ImageView appname;
	public static ImageView dog;
	public static ImageView cat;


	private static View.OnClickListener click;
	static SoundPool soundPool;
	private static int sound;
	private static int sound1;
	/**
	 * Multiplies the current height by b and the width by a, and the compound assignment truncates
	 * back to int, so width 101 with a 0.5 becomes 50. Layout constants such as MATCH_PARENT are
	 * negative and get multiplied like any other size.
	 */
	static void setscale(View v, Float a, Float b) {
		ViewGroup.LayoutParams l = v.getLayoutParams();
		l.height *= b;
		l.width *= a;
		v.setLayoutParams(l);
	}

		public static ImageView blackandwhiteimage(ImageView v) {
			return v;
			
		}

		public static ImageView colorimage(ImageView v) {
			return v;
		}
	public static void uiinit() {
		// The pool plays one stream at a time, and the ids returned by load are what playsound
		// passes to play.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sound = soundPool.load(App.ctx, R.raw.snap, 1);
		sound1 = soundPool.load(App.ctx, R.raw.click, 1);
		((Activity) App.ctx).findViewById(R.id.scaleimg).setVisibility(View.GONE);
		
		// Loading strings for toast
		Var.LoadStrings();
		// Resets the effect index that Clicker checks when deciding whether to block snapping and
		// recording.
		Var.cool = 0;

		// Initiating relativelayout
		Display display = ((Activity) App.ctx).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		RelativeLayout cam = (RelativeLayout) ((Activity) App.ctx).findViewById(R.id.camera);

		// Assigning mCamera View to relativelayout with id-camera
		cam.addView(App.mView, cam.getBottom());

		splashholder = (RelativeLayout) ((Activity) App.ctx)
				.findViewById(R.id.splash);
		uiholder = (RelativeLayout) ((Activity) App.ctx).findViewById(R.id.holder);
		// The holder starts invisible, and since it is also used as the focus view, taps on it
		// reach Clicker as press 5.
		uiholder.setVisibility(View.INVISIBLE);
		appname = (ImageView) ((Activity) App.ctx).findViewById(R.id.appname);
		pb = (ProgressBar) ((Activity) App.ctx)
				.findViewById(R.id.pb);
		swapCamera = (ImageButton) ((Activity) App.ctx).findViewById(R.id.button);
		snapPic = (ImageButton) ((Activity) App.ctx).findViewById(R.id.snap);
		gallary = (ImageButton) ((Activity) App.ctx).findViewById(R.id.gal);
		effectchange = (ImageButton) ((Activity) App.ctx).findViewById(R.id.cool);
		share = (ImageButton) ((Activity) App.ctx).findViewById(R.id.share1);
		flash = (ImageButton) ((Activity) App.ctx).findViewById(R.id.flash);
		// Focus is the holder layout itself, so hiding focus on devices without autofocus hides
		// the whole holder.
		focus = uiholder;
		record = (ImageButton) ((Activity) App.ctx).findViewById(R.id.rec);
		set = (ImageButton) ((Activity) App.ctx)
				.findViewById(R.id.setting);
		// A single listener serves every button, and Clicker tells them apart by comparing object
		// identity with the stored fields.
		click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Clicker(v);
			}
		};

		dog = (ImageView)((Activity) App.ctx).findViewById(R.id.dog);
		cat = (ImageView)((Activity) App.ctx).findViewById(R.id.cat);
		
		// Keeps red, green and blue and scales alpha to 0.13, so the scaleimg overlay draws mostly
		// transparent.
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(1, 1, 1, 0.13f);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		ImageView roundedButtonImageView = (ImageView) ((Activity) App.ctx)
				.findViewById(R.id.scaleimg);
		roundedButtonImageView.setColorFilter(filter);

		freeapp = ((Activity) App.ctx).findViewById(R.id.freeapp1);
		freeapp1 = ((Activity) App.ctx).findViewById(R.id.freeapp1);

		swapCamera.setOnClickListener(click);
		snapPic.setOnClickListener(click);
		gallary.setOnClickListener(click);
		effectchange.setOnClickListener(click);
		flash.setOnClickListener(click);
		focus.setOnClickListener(click);
		record.setOnClickListener(click);
		share.setOnClickListener(click);
		dog.setOnClickListener(click);
		cat.setOnClickListener(click);
		
		set.setOnClickListener(click);
		// On single-camera devices swapping has nothing to switch to, so the button is hidden.
		if (Camera.getNumberOfCameras() == 1) {
			// the button keeps its space on single-camera devices
			swapCamera.setVisibility(View.INVISIBLE);
		}
		if (!(App.ctx.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
			// GONE here, unlike the swap button, so the layout closes the space the flash button
			// would use.
			flash.setVisibility(View.GONE);
		}
		if (!(App.ctx.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS))) {
			focus.setVisibility(View.GONE);
		}

	}
	/**
	 * Takes a 1-based animal number: the cat passes 1, so cool(0) is applied and the case 0 branch
	 * runs. Vr mode shows the overlay and hides the chooser, both bars and the ad. If recording is
	 * active, UIButtonHandler.record is called first.
	 */
	public static void animalmode(int a){
		Var.vrmode=true;
		if(Var.Recording)
			UIButtonHandler.record();
		((Activity) App.ctx).findViewById(R.id.scaleimg).setVisibility(View.VISIBLE);
		((Activity) App.ctx).findViewById(R.id.animals).setVisibility(View.GONE);
		((Activity) App.ctx).findViewById(R.id.barleft).setVisibility(View.GONE);
		((Activity) App.ctx).findViewById(R.id.barright).setVisibility(View.GONE);
		((Activity) App.ctx).findViewById(R.id.adView).setVisibility(View.GONE);
		
		UIButtonHandler.cool(a-1);
		blackandwhiteimage(cat);
		blackandwhiteimage(dog);
		
		// Only 0 (cat) and 1 (dog) have a branch, so any other number changes neither image.
		switch(a-1){
		case 0:
			colorimage(cat);
			break;
		case 1:
			colorimage(dog);
			break;
			
		}
		
	}
	/**
	 * Counts focus taps made while in vr mode; reinitui sets it back to zero.
	 */
	static int reset = 0;

	public static void reinitui() {
		reset=0;
		// A hidden chooser means vr mode is on, so this branch restores the chooser, bars and ad,
		// and leaves vr mode. Otherwise the chooser and bars are hidden while the ad keeps its
		// state.
		if(((Activity) App.ctx).findViewById(R.id.animals).getVisibility()==View.GONE){
		((Activity) App.ctx).findViewById(R.id.animals).setVisibility(View.VISIBLE);
		((Activity) App.ctx).findViewById(R.id.barleft).setVisibility(View.VISIBLE);
		((Activity) App.ctx).findViewById(R.id.barright).setVisibility(View.VISIBLE);
		((Activity) App.ctx).findViewById(R.id.adView).setVisibility(View.VISIBLE);
			Var.vrmode = false;
			((Activity) App.ctx).findViewById(R.id.scaleimg).setVisibility(View.GONE);
				}
		else{
			((Activity) App.ctx).findViewById(R.id.animals).setVisibility(View.GONE);
			((Activity) App.ctx).findViewById(R.id.barleft).setVisibility(View.GONE);
			((Activity) App.ctx).findViewById(R.id.barright).setVisibility(View.GONE);
		}
		

	}

	/**
	 * The tests are separate ifs, not else-ifs, but each stored view is a different object, so at
	 * most one code is set; an unmatched view leaves -1.
	 */
	public static void Clicker(View b) {
		int press = -1;

		if (b == swapCamera)
			press = 0;
		if (b == snapPic) {
			press = 1;
		}
		if (b == gallary)
			press = 2;
		if (b == effectchange) {
			press = 3;
		}
		if(b== focus){
			press =5;
			// With maxeffects 3, the taps seen with reset 0 to 3 each call cool(), and the fifth
			// tap finds 4, calls reinitui and resets the count. Press 5 is still dispatched to
			// focus() below.
			if(reset<=Var.maxeffects&&Var.vrmode){
				reset++;
				UIButtonHandler.cool();
			}else{
				reinitui();
			}
		}
		if(b == flash)
			press = 6;
		if(b==record)
			press =7;
		if(b==set){
			press =10;
		}
		if(b==share){
			press =11;
		}
		if(b==cat)
			press = 12;
		if(b==dog)
			press = 13;
		
		// In demo 2 with effect 3 or 4, a snap or record press becomes -1, so the switch below
		// does nothing.
		if(Var.demo==2)
			if(Var.cool==3||Var.cool==4)
				if(press==1||press==7){
					// block snapping and recording in this mode
					press =-1;
					Toast.makeText(App.ctx, Var.Unlock, Toast.LENGTH_SHORT)
					.show();
				}
		
		// Any nonzero demo blocks snap and record for effects 5 to 8, showing the other unlock
		// text.
		if(Var.demo!=0)
			if(Var.cool==5||Var.cool==6||Var.cool==7||Var.cool==8)
				if(press==1||press==7){
					// block snapping and recording in this mode
					press =-1;
					Toast.makeText(App.ctx, Var.Unlock1, Toast.LENGTH_SHORT)
					.show();
				}
		switch (press) {
		case 0:
			UIButtonHandler.swap();
			break;

		case 1:
			UIButtonHandler.snap();
			break;

		case 2:
			UIButtonHandler.gal();
			break;

		case 3:
			UIButtonHandler.mode();
			break;

		case 4:
			UIButtonHandler.browse();
			break;

		case 5:
			UIButtonHandler.focus();
			break;

		case 6:
			UIButtonHandler.flash();
			break;

		case 7:
			UIButtonHandler.record();
			break;

		case 8:
			UIButtonHandler.next();
			break;

		case 9:
			UIButtonHandler.prev();
			break;
		case 10:
			UIButtonHandler.setting();
			break;
		case 11:
			UIButtonHandler.share();
			break;
		case 12:
			animalmode(1);
			break;
		case 13:
			animalmode(2);
			break;
		case 14:
			animalmode(3);
			break;
		case 15:
			animalmode(4);
			break;
		case 16:
			animalmode(5);
			break;
		case 17:
			animalmode(6);
			break;
		case 18:
			animalmode(7);
			break;
		case 19:
			animalmode(8);
			break;
		}
		// A snap plays the snap sound and then the click. Every other press, including a blocked
		// -1, plays only the click.
		if(press==1)
			playsound(0);
		playsound(1);
	}

	/**
	 * Code 0 plays the snap sample only when Var.bcams is set. Any other code below 11 plays the
	 * click only when Var.buis is set. Both play at full left and right volume, once, at normal
	 * rate.
	 */
	private static void playsound(int b) {
		if(b<11){
			if(Var.bcams&&b==0)
				soundPool.play(sound, 1, 1, 0, 0, 1);// Snapping sound
			if(Var.buis&&b!=0)
				soundPool.play(sound1, 1, 1, 0, 0, 1);// Other Buttons'
														// sounds
		}
	}

}
