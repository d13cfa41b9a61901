// Stand-in for the ads SDK's InterstitialAd: no network; loading makes an ad ready at once,
// showing uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean ready;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
		ready = true;
	}

	/** Whether an ad is ready to show. */
	public boolean b() {
		return ready;
	}

	/** Shows the ready ad, which uses it up. */
	public void c() {
		ready = false;
	}
}
