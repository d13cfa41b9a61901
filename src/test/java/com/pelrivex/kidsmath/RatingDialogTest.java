/*
 * Checks that RatingDialog.setRatingAndShow clamps the rating shown to one to five stars: 0 shows
 * 1 and 7.5 shows 5. Pressing positive or negative calls only the matching listener method, once.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

	@Test
	public void setRatingAndShowClampsTheRatingAndEachButtonCallsItsListenerOnce() {
		ActivitySubMenu context = TestHost.menu();
		// calls[0] counts positive presses and calls[1] counts negative ones.
		int[] calls = new int[2];
		RatingDialogListener listener = new RatingDialogListener() {
			public void onPositiveClicked() {
				calls[0]++;
			}

			public void onNegativeClicked() {
				calls[1]++;
			}
		};
		RatingDialog low = new RatingDialog(context, listener, "Completed", "Body", "Next", "Menu");
		low.setRatingAndShow(0);
		assertEquals(1f, low.ratingBar.getRating(), 0);
		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_POSITIVE);
		// The positive press adds only to the positive count.
		assertArrayEquals(new int[] {1, 0}, calls);

		RatingDialog high = new RatingDialog(context, listener, "Completed", "Body", "Next", "Menu");
		high.setRatingAndShow(7.5f);
		assertEquals(5f, high.ratingBar.getRating(), 0);
		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertArrayEquals(new int[] {1, 1}, calls);
	}
}
