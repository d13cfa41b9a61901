/*
 * Drives the application's action counter under Robolectric. With a connected Wi‑Fi network, the
 * seventh countActionAndShowAd call drops the count back to zero. With no active network, eight
 * calls just leave it at eight.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void theSeventhActionShowsTheInterstitialOnlyWithANetwork() {
		MainMyApplication app = (MainMyApplication) RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// An InterstitialAd load only turns ready on a later main-looper turn, so whatever is
		// already queued runs before counting starts.
		TestHost.idle(0);
		for (int i = 0; i < 6; i++) {
			app.countActionAndShowAd();
		}
		assertEquals(6, app.actionCount);
		app.countActionAndShowAd();
		// Six plus this seventh call reaches the threshold, so the count restarts at 0.
		assertEquals(0, app.actionCount);

		// Null network info stands for being offline: the counter then never resets, which shows
		// the reset depends on connectivity.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (int i = 0; i < 8; i++) {
			app.countActionAndShowAd();
		}
		assertEquals(8, app.actionCount);
	}
}
