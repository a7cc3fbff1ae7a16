/*
 * Listens for rewarded video ad events and reports each one with a long toast. When a reward is
 * granted, it stores demo = 1 in the preferences with a synchronous commit. Var.demo in memory is
 * not changed, so it picks up the new value only on the next Var.LoadSettingdata. The opened and
 * started events do nothing.
 */
package ixrelia.VrNightVision;

import android.content.SharedPreferences;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import lib.helper.Toast;

public class rewardedvideo implements RewardedVideoAdListener {


	@Override
	public void onRewarded(RewardItem reward)  {
		reward.getType();
		reward.getAmount();
		Toast.makeText(App.ctx, "Thanks for warching a reward video ", Toast.LENGTH_LONG).show();   
		// commit() writes to storage before returning, so the stored demo value is saved before
		// the unlock toast appears.
		SharedPreferences.Editor e = App.preferences.edit();
		e.putInt("demo", 1);
		e.commit();
		Toast.makeText(App.ctx, Var.unlocked, Toast.LENGTH_LONG).show();
	}
	@Override
	public void onRewardedVideoAdLeftApplication() {
		Toast.makeText(App.ctx, "Reward video Left:No reward ", Toast.LENGTH_LONG).show();   
	}
	@Override
	public void onRewardedVideoAdClosed() {
		Toast.makeText(App.ctx, "Reward video closed :No reward", Toast.LENGTH_LONG).show();   
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Toast.makeText(App.ctx, "Reward video failed to load:Retry ", Toast.LENGTH_LONG).show();   
	}
	@Override
	public void onRewardedVideoAdLoaded() {
		Toast.makeText(App.ctx, "Reward video loaded", Toast.LENGTH_LONG).show();   
	}
	@Override
	public void onRewardedVideoAdOpened() {
		
	}
	@Override
	public void onRewardedVideoStarted() {
		
	}
}
