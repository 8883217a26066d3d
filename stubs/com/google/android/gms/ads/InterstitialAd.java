/*
 * Stand-in for AdMob's InterstitialAd: there is no ad network here, so no ad
 * ever loads and there is nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// This is always false here; AdMob's returns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
