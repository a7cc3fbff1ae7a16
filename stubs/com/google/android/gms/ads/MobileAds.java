// Stand-in for the Google Mobile Ads SDK: a rewarded video that loads at once and, when shown,
// closes without a reward.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd() {
			private boolean loaded;
			private RewardedVideoAdListener listener;

			public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
				listener = l;
			}

			public void loadAd(String id, AdRequest request) {
				loaded = true;
				listener.onRewardedVideoAdLoaded();
			}

			public boolean isLoaded() {
				return loaded;
			}

			public void show() {
				if (!loaded)
					return;
				loaded = false;
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoAdClosed();
			}

			public void pause() {
			}

			public void resume() {
			}
		};
	}
}
