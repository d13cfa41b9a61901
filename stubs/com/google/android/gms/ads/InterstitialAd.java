// Stand-in for the ads SDK's InterstitialAd: no network; a load drops the ad it had and makes a
// new one ready on the main looper's next turn; showing uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private boolean ready;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
		ready = false;
		// No network: ready on the looper's next turn.
		new Handler(Looper.getMainLooper()).post(() -> ready = true);
	}

	/** Whether an ad is ready to show. */
	public boolean isLoaded() {
		return ready;
	}

	/** Shows the ready ad, which uses it up. */
	public void show() {
		ready = false;
	}
}
