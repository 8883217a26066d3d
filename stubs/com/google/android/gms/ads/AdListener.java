/*
 * Stand-in for AdMob's AdListener: there is no ad network here, so no ad
 * loads and none of these is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
