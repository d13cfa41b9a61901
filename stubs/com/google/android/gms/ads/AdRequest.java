// Stand-in for the ads SDK's AdRequest: no ad service is reached from here.
package com.google.android.gms.ads;

public class AdRequest {

	/** Builds a request; the stand-in keeps nothing of what it is told. */
	public static class a_2 {
		/** A test device id. */
		public a_2 b(String testDevice) {
			return this;
		}

		/** Whether it is a test request. */
		public a_2 b(boolean testing) {
			return this;
		}

		public AdRequest a() {
			return new AdRequest();
		}
	}
}
