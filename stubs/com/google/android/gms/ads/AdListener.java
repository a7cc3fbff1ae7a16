// Stand-in for the Google Mobile Ads SDK: the events of a full screen ad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
