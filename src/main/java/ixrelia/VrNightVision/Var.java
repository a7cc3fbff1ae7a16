/*
 * Holds the app's shared state as static fields: settings flags, camera and texture handles, GL
 * transform matrices, vertex buffers and user-facing message text. Static helpers update the UI
 * from any thread by casting App.ctx to Activity and queueing runnables on its UI thread, so
 * App.ctx must be an Activity before any of them run. LoadSettingdata copies stored preferences
 * into the fields, rebuilds the flip matrices and hides promo and ad views according to demo and
 * cool. During loading, runonuithreadholder drives the splash progress bar, and near the end it
 * calls adshow, which records in add that an interstitial was shown.
 */
package ixrelia.VrNightVision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.Matrix;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import java.nio.FloatBuffer;
import java.util.List;

import lib.helper.Toast;
import texvidrecorder.AudioRecorder;

public class Var {
public static final String TAG = null;
	/**
	 * Not assigned in this class; LoadSettingdata compares it with 5, 6 and 7 to choose which demo
	 * value hides the free-app views.
	 */
	public static int cool=0;
	static public boolean simpleffect = true;
	  public static int currentCameraId = 0;
	    public static float offest=0;

	    static public boolean mUpdateST = false;
	    static public boolean  imagefromcamera =true;
	    public static SurfaceTexture mSTexture ;
		public static MainView mView;
		public static   boolean RecordingPause = false;
		public static   boolean PauseonFocusLost =false;
		public static    boolean Recording = false;
		static public boolean rockerzoom = true;
		public static Camera mCamera ;
		/**
		 * The initializer is true, but LoadSettingdata falls back to false when no preference is
		 * stored, so the value changes after that call even on a fresh install.
		 */
		static public  boolean  camerarec=true;
		static public boolean uitoast=true;
		static public boolean ertoast=true;
		static public boolean RecordAudio=true;
		static public boolean directquit=true;
		static public boolean UseFrameBuffer=false;
	
		 public boolean invert;
	public static float mat4[] = new float[16];
	public static float mat4o[] = new float[16];
	/**
	 * LoadSettingdata resets this to identity before applying the invH and invV flips, so repeated
	 * calls never stack flips.
	 */
	public static float[] mat4i = new float[16];
	public static float[] mat4fbiS;
	public static float[] mat4ifb;
	/**
	 * Built as mat4i plus a mirror on x. With invH true, its two x scales cancel (-1 × -1 = 1)
	 * while mat4i gets -1, so the two matrices always differ by one horizontal flip.
	 */
	public static float[] mat4iS = new float[16];

	public static FloatBuffer pTexCoord;
	public static FloatBuffer pVertex;
	public static FloatBuffer pVertex1;
	public static FloatBuffer rpVertex;
	public static FloatBuffer lpVertex;


	/**
	 * LoadSettingdata falls back to 2 rather than 1 when no preference is stored.
	 */
	static public int VideoQuality=1;
	static public int zoom;
	static public boolean softwarezoom;

	static public int framc = 0;
	static public int cursHeight = 0;
	static public int cursWidth = 0;
	static public int demo = 0;
	static public int promodemo = 0;
	static public boolean flashmode = false;
	static public boolean flashresetonfocus;
	/**
	 * Divisor for the splash progress percentage; runonuithreadholder switches it between 10 and
	 * 60 after each use.
	 */
	static public int maxframe = 10;
	static  public Bitmap lastScreenshot = null;
	
	static public List<String> files;
	/**
	 * Indexed by runonuithread(int), so the order matters: index 1 is the entry shown with the
	 * long toast.
	 */
	static  protected final String Message[] = { "Wait 2-5 sec for previous recording to finish and then try again",

		"Camera can not be accessed ,check other app for camera use,Close them or restart device ",
		"Image saved Use Gallary button to view it ",
		"Video saving completed ,It can now be played in any media player capable of playing .mp4",
		"Opening browse option in a while ,saving of video in progress",
		"Wait for last recording to finish",

	};
	 

	/**
	 * Eight entries, indexed 0..7 by runonuithreadEffecttoast.
	 */
	static String[] Effect = { "Night Vision Vr  Mode 1 Activated ",
		"Night Vision Vr  Mode 2 Activated  ",
		"Snake Vision ","Bird Vision","Horse Vision","Baby Vision ",  "Bee Vision","Shark Vision" };

		
    static public boolean saving=false;
    static public long nanotime;
	static public int showratealert;
	static public String sharem="Share media with ..";
	static public String ratemsg="Do you Love our App Please provide us feedback or share it ";
	static public String quit1="Do you want to quit ";
	static public String quitm="This  can be disabled from setting";
	static public  String intentfailedmessage = "No Gallary App Found Install one from Google Play Store"; 
	static public String rest="Recording Stoped ";
	static public String res="Recording started ";				 
	static public String nomedia="No media to share , record a video or snap/edit an image to share";
	/**
	 * Stays 0 until adshow shows an interstitial and then becomes 1; runonuithreadholder reads it
	 * to pick the next maxframe.
	 */
	static public int add=0;
	static public String autofocus="Focusing and Toggeling UI ...";
	static public String autofocus1="Focusing and Switching Effects";
	static public String flashonm="Flash on";
	static public String flashoffm="Flash off";			 
	static public String preimagem="Saving Previous Image wait";
	static public String fileloadm="Wait Loading File dir";	  											

	
	static public boolean buis;
	static public boolean bcams=false;

	static protected String mediachangemessagefc="Changing media source to camera";	  
	static protected String mediachangemessagefc1="Changing media source to selected folder,Select a image ";
	
	static public String Unlock="Unlock pro effects  for free from setting ";	
	static public String warninghighquality="On slow devices this may not work well and can result in  audio glitches and/or some frame skips in the resulting video";
	
	/**
	 * Replaced with the package name by LoadSettingdata.
	 */
	static public String apppath="Load At runtime";
	static public String unlocked="pro feature unlocked";
	static public String cancel="Sorry you canceled the action ,no points offered";
	static public String nound="Sorry this app can't get respounce for last action, try to use default client for last action";
	static public String p1="50 points awarded for following us on twitter";
	static public String p2="Thanks for rating this app";
	static public String p3="200 points awarded for subscribing to email list(we will never spam you)";
	static public String p4="50 points  awarded for subscribing to youtube";
	static public String p5="100 points for liking our facebook page";
	static public String filewriteerror="Error saving file ,this can happen due to a full storage";
	static public String Fullm="Buy"; 	
	static public String Fullfm="Buy or restore your previous purchase";
	static public String yt="https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1";	
	static public String twt="https://twitter.com/intent/follow?screen_name=ExampleApps";
	static public String twtclient="twitter://intent/follow?screen_name=ExampleApps";
	public static String PAGEid="ExampleOfficial";	
	public static String pageid="FACEBOOK_PAGE_ID";	
	static public String promom1="Share this app and earn share karma (-\\-)";			 
	static public String promotitle="Sample Studio's Thermal Camera";			 
	static public String promotost="Your karma will be soon awarded in form of a new app or game For now 25 points awarded )";				 
	static  public String Unlock1="Unlock by Inapp purchase";				 
	static public String unabletogetcamera="Currently app was unable to get access to camera ,wait or restart";

	static public int session;
	public Var(){}


	/**
	 * App.ctx and App.preferences must be set before this runs. Each field is read from the
	 * preference key of the same name, except flashresetonfocus, which uses "flashreset".
	 */
	public static void LoadSettingdata(){
		apppath=App.ctx.getPackageName();
		// The package name completes the id= query at the end of promomessage. promomessage1 is
		// overwritten with the bare package name.
		promomessage=promomessage+apppath;
		promomessage1=apppath;
		appfullpath=apppath;
		promodemo=App.preferences.getInt("promodemo",0);
		rockerzoom=App.preferences.getBoolean("rockerzoom",true);
		camerarec=App.preferences.getBoolean("camerarec",false);	  
		uitoast=App.preferences.getBoolean("uitoast",true);
		ertoast=App.preferences.getBoolean("ertoast",true);
		RecordAudio=App.preferences.getBoolean("RecordAudio",true);
        // Like camerarec, the stored-preference default (false) differs from the field initializer
        // (true).
        directquit=App.preferences.getBoolean("directquit",false);
		UseFrameBuffer=App.preferences.getBoolean("UseFrameBuffer",false);

		VideoQuality=App.preferences.getInt("VideoQuality",2);

		showratealert=App.preferences.getInt("showratealert",2);
        demo=App.preferences.getInt("demo",2);
		session=App.preferences.getInt("session",2);
		bcams=App.preferences.getBoolean("bcams",true);
		buis=App.preferences.getBoolean("buis",true);
		flashresetonfocus=App.preferences.getBoolean("flashreset",true);
		invH=App.preferences.getBoolean("invH",false);
		invV=App.preferences.getBoolean("invV",false);



		// Both matrices restart from identity. mat4iS then gets an extra x mirror before the
		// optional flips.
		Matrix.setIdentityM(mat4i, 0);			  
		Matrix.setIdentityM(mat4iS, 0);	
		Matrix.scaleM(mat4iS, 0, -1f, 1f, 1f);
		if(invH){
			Matrix.scaleM(mat4iS, 0, -1f, 1f, 1f);
			Matrix.scaleM(mat4i, 0, -1f, 1f, 1f);	
		}
		if(invV){
			Matrix.scaleM(mat4iS, 0, 1f, -1f, 1f);
			Matrix.scaleM(mat4i, 0, 1f, -1f, 1f);	
		}
		// For cool other than 5, 6 or 7, the free-app views are hidden for any demo except 2. For
		// cool 5 to 7 they are hidden only when demo is 0. Both branches do nothing while either
		// view is still null.
		if(cool!=5&&cool!=6&&cool!=7){
			if(UIElementManager.freeapp!=null&&UIElementManager.freeapp1!=null&&demo!=2){
				if(UIElementManager.freeapp.getVisibility()==View.VISIBLE)
					UIElementManager.freeapp.setVisibility(View.GONE);
				if(UIElementManager.freeapp1.getVisibility()==View.VISIBLE)
					UIElementManager.freeapp1.setVisibility(View.GONE);
					}
		}
		else{
			if(UIElementManager.freeapp!=null&&UIElementManager.freeapp1!=null&&demo==0){
				if(UIElementManager.freeapp.getVisibility()==View.VISIBLE)
					UIElementManager.freeapp.setVisibility(View.GONE);
				if(UIElementManager.freeapp1.getVisibility()==View.VISIBLE)
					UIElementManager.freeapp1.setVisibility(View.GONE);
		}
		}
		// demo 0 hides both banner views; interadd and adshow also skip interstitials in that
		// case.
		if(Var.demo==0){	
			if((App.mAdView!=null)&&(App.mAdView1!=null)){
				if(App.mAdView.getVisibility()==View.VISIBLE)
					App.mAdView.setVisibility(View.GONE);
				if(App.mAdView1.getVisibility()==View.VISIBLE)
					App.mAdView1.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Needs App.ctx for the resource lookup. somethingwnetWrong is fixed text, not a resource.
	 */
	public static void LoadStrings(){
		
		Var.noImagePicked= App.ctx.getResources().getString(R.string.noimgepicked);
		somethingwnetWrong="Something went wrong";
	
	}
	public static int mode=0;		
	
	
	/**
	 * Equals the five entries of modetext.
	 */
	static public int maxmode=5;
	static public int maxeffects=2;
	static public String[] modetext={"Fullscreen Vision"," "+" Right Half Vision"," "+" Top Half Vision"," "+" Left Half Vision"," "+" Bottom Half Vision ",};
	static public String rewardnotready="Reward video not ready try again";
	public static String appname="VrNight";
	public static String apppathname="/Dcim/ILVrCameraNight";
	protected static String appfullpath="Load at runtime";		  
	
	/**
	 * i indexes Message (0..5). Index 1, the camera access error, gets the long toast. All the
	 * others get the short one.
	 */
	public  static void runonuithread(final int i){
		((Activity) App.ctx).runOnUiThread(new Runnable() {
            public void run() {
				if (i==1){
						Toast.makeText(App.ctx,Message[i], Toast.LENGTH_LONG).show();
				}
				else{
						Toast.makeText(App.ctx,Message[i], Toast.LENGTH_SHORT).show();
				}
            }
        		  });
		}
	
	/**
	 * Queues a short toast, then finishes the current activity and starts it again with its own
	 * launch intent. The toast runnable is only queued, so it runs after these calls return.
	 */
	public static  void  runonuithread(final String message){
		((Activity) App.ctx).runOnUiThread(new Runnable() {
            public void run() {

				Toast.makeText(App.ctx,message, Toast.LENGTH_SHORT).show();

            }
        		  });
		((Activity) App.ctx).finish();
		Intent intent = ((Activity) App.ctx).getIntent();
		((Activity) App.ctx).finish();
		((Activity) App.ctx).startActivity(intent);
		
		}
	
	
	
	static public AudioRecorder Ar;
	public static final int StubCode = 1253;
	public static final int RESULT_LOAD_IMG = 1561;	
	public static boolean lastrecord=false;
	public static boolean realrecordingend=false;
	public static boolean lastfile=false;
	public static String lastfilepath;
	public static boolean irotate=false;
	
	
	public static boolean screenshot = false;
	
	/**
	 * The percentage is computed with the current maxframe before it is updated, so the new
	 * divisor only applies from the next call. Example: maxframe 10, ind 6 gives 60. With add 0
	 * and demo 2, maxframe then becomes 60, and the next ind 6 gives 10.
	 */
	public static void runonuithreadholder(int ind){
		int progressa;
		progressa=(int)(ind*100.0f/maxframe);
		if(add==0&&demo != 0 ){
			// Recomputes the same value as the line above.
			progressa=(int)(ind*100.0f/maxframe);
			Var.maxframe=60;
		}
	else{
		Var.maxframe=10;
	
	}
		final  int progress=progressa;
		((Activity) App.ctx).runOnUiThread(new Runnable() {
            public void run() {
            	UIElementManager. pb.setProgress( progress);	
            	// Only 91..98 triggers adshow; 90 and 99 do not.
            	if(progress>90&&progress<99)
            		adshow();
            	// Only above 99 does the main UI replace the splash. At 99 or below the splash
            	// stays visible and the UI holder hidden.
            	if(progress>99){
            		if(UIElementManager.uiholder.getVisibility()!=View.VISIBLE)
            			UIElementManager.uiholder.setVisibility(View.VISIBLE);
            		if(UIElementManager.splashholder.getVisibility()==View.VISIBLE)
            			UIElementManager.splashholder.setVisibility(View.GONE);
            		}
            	else{
            		if(UIElementManager.uiholder.getVisibility()==View.VISIBLE)
            			UIElementManager.uiholder.setVisibility(View.GONE);
            		if(UIElementManager.splashholder.getVisibility()!=View.VISIBLE)
            			UIElementManager.splashholder.setVisibility(View.VISIBLE);	
            	}
            }
        		  });


		}
	/**
	 * Mode 0 shows the UI holder and may show an interstitial through interadd; mode 1 hides it.
	 * Both toasts depend on uitoast.
	 */
	public static void runonuithreadmodeswitch(final int mode){
		((Activity) App.ctx).runOnUiThread(new Runnable() {
            public void run() {
            	if(mode==0){
            		 
            		UIElementManager.uiholder.setVisibility(View.VISIBLE);
            		interadd();
            		if (uitoast)
            			Toast.makeText(App.ctx,mediachangemessagefc, Toast.LENGTH_SHORT).show();
            		}
            	else if(mode==1){
            		 
            		UIElementManager.uiholder.setVisibility(View.GONE);
            		if (uitoast)
            		Toast.makeText(App.ctx,mediachangemessagefc1, Toast.LENGTH_SHORT).show();
            		}
            	
            }
        		  });
			// Runs on the calling thread right away, possibly before the queued UI runnable.
			// flashmode is cleared before UIButtonHandler.flash() is called.
			if(flashmode){
					flashmode=false;
					// uitoast is held false only for the duration of the flash() call, then
					// restored to its previous value.
					boolean temp=uitoast;
					uitoast=false;
					UIButtonHandler.flash();
					uitoast=temp;
			}
			
		}
	 
	public static void runonuithreadflash(final boolean flashmode2) {
		((Activity) App.ctx).runOnUiThread(new Runnable() {
            public void run() {
            	if(UIElementManager.flash!=null){                       //flash toggle button update
                	if(flashmode2)
                		UIElementManager.flash.setImageResource(R.drawable.flashon);      
                	else
                		UIElementManager.flash.setImageResource(R.drawable.flashoff);
                	}
            	
            }
        		  });
		
	}
	/**
	 * Does nothing while App.mInterstitialAd is null. When demo is not 0, it shows the ad if it is
	 * loaded and then sets a listener that requests a new interstitial once the ad closes.
	 */
	public static void interadd() {
		if(App.mInterstitialAd!=null){
			if (App.mInterstitialAd.isLoaded()&&demo != 0) {
				App.mInterstitialAd.show();
				}
			if(demo != 0){
				App.mInterstitialAd.setAdListener(new AdListener() {
		            @Override
		            public void onAdClosed() {
		            
		                	App.requestNewInterstitial();
		            	}
					});
			}
			
		} 
	}
	/**
	 * True shows the recording icon.
	 */
	public static void runonrecord(final boolean recording){
		((Activity) App.ctx).runOnUiThread(new Runnable() {
            public void run() {
            	
                	//record toggle button update
                	if(recording)
                		UIElementManager.record.setImageResource(R.drawable.camerarec1);      
                	else
                		UIElementManager.record.setImageResource(R.drawable.camerarec);
            }
        		  });
			
		}
	
	
	public static String noImagePicked;
	public static String somethingwnetWrong;
	/**
	 * effect must index Effect (0..7).
	 */
	public static void runonuithreadEffecttoast(final int effect) {
		Toast.makeText(App.ctx, " "+Effect[effect], Toast.LENGTH_SHORT).show();
		
	}
	static public boolean FlieListloaded=false;
	static public  boolean invV=false;													
	static public boolean invH=false;


	public static String promomessage="Check this new App , Use this app in a vr headset for enjoying  world in night vision   download it from https://play.google.com/store/apps/details?id=";
	public static String promomessage1="Get app for similar effects \n https://play.google.com/store/apps/details?id=";
	static public String emailtextid="VrNV";


	/**
	 * Shows at most one interstitial while add stays 1. Unlike interadd, it reads
	 * App.mInterstitialAd without a null check. It is called from runonuithreadholder's UI
	 * runnable.
	 */
	public static void adshow() {
		if (App.mInterstitialAd.isLoaded()&&demo != 0&&add!=1) {
			App.mInterstitialAd.show();
			// Setting add to 1 stops further shows here, and it makes runonuithreadholder use
			// maxframe 10 from then on.
			add=1;
			App.mInterstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	              add=1;
	            	App.requestNewInterstitial();
	            }
	        });

			}
		
	}
	
	public static boolean vrmode = false;
	static public String appprivacyname="VrNv";

	public static void finish() {
		((Activity) App.ctx).finish();
		

	}

}
