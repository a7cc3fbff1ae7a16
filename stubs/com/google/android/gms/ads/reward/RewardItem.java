// Stand-in for the Google Mobile Ads SDK: what a watched video rewards.
package com.google.android.gms.ads.reward;

public interface RewardItem {
	String getType();

	int getAmount();
}
