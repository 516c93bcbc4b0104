/*
 * Stand-in for the Google Mobile Ads listener, written for this project (see InterstitialAd).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
