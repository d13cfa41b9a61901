// Stand-in for the ads SDK's AdRequest: no ad service is reached from here.
package com.google.android.gms.ads;

public class AdRequest {

	/** Builds a request; the stand-in keeps nothing of what it is told. */
	public static class Builder {
		/** A test device id. */
		public Builder addTestDevice(String testDevice) {
			return this;
		}

		/** Whether it is a test request. */
		public Builder b(boolean testing) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
