// Stand-in for the ads SDK's AdListener: no ad service is reached from here.
package com.google.android.gms.ads;

/** The app subclasses it to hear about its interstitial. */
public class AdListener {
	public void d() {
	}
}
