/*
 * Plays the second game, reached by one tap on the layout control, which selects Linear. Answers
 * are picked by view tag. The tests check the shown and saved totals, the saved position, and the
 * rating dialog after the fifth answer. They also check that Reset clears the saved totals, and
 * that turning sound off is saved and read back by the next game.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GametwoTest {
	ActivitySubMenu menu;
	ActivityGametwo game;
	SharedPreferences prefs;

	@Before
	public void startLevelOneInLinearMode() {
		TestHost.playableSounds();
		menu = TestHost.menu();
		// One tap takes the layout from Vertical to Linear.
		menu.findViewById(R.id.layout).performClick();
		game = TestHost.level(ActivityGametwo.class, menu, "opt1");
		prefs = PreferenceManager.getDefaultSharedPreferences(game);
	}

	private void answer(boolean right) {
		// Taps a view tagged, or not tagged, with the correct answer for the current question.
		TestHost.answer(game.correctAnswers[game.currentIndex], right, game.answerView1, game.answerView2, game.answerView3);
	}

	@Test
	public void answersMoveTheTotalsAndTheFifthShowsTheRatingDialog() {
		answer(true);
		assertEquals("01", game.correctText.getText().toString().trim());
		assertEquals(1, prefs.getInt("additionopt1-RIGHTANS", -1));
		TestHost.idle(1500);
		answer(false);
		assertEquals("01", game.wrongText.getText().toString().trim());
		assertEquals(1, prefs.getInt("additionopt1-WRONGANS", -1));
		assertEquals(3, prefs.getInt("additionopt1-STARRATING", -1));
		for (int i = 0; i < 3; i++) {
			TestHost.idle(1500);
			answer(true);
		}
		// Five answers leave the saved zero-based position at 4, the fifth question.
		assertEquals(4, prefs.getInt("additionopt1-CURRPOS", -1));
		assertFalse(game.answerView1.isEnabled());

		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_POSITIVE);
		TestHost.idle(1000);
		// The dialog's positive button moves on to question index 5.
		assertEquals(5, game.currentIndex);
		assertTrue(TestHost.enabled(game.answerView1, game.answerView2, game.answerView3));
		assertTrue(TestHost.soundsReleased());
	}

	@Test
	public void resetClearsTheSavedTotals() {
		answer(true);
		TestHost.idle(1500);
		TestHost.tapWord(game, "Reset");

		assertEquals(0, prefs.getInt("additionopt1-RIGHTANS", -1));
		assertEquals(0, prefs.getInt("additionopt1-CURRPOS", -1));
		// After Reset the count shows as "0", not as the padded "00".
		assertEquals("0", game.correctText.getText().toString());
	}

	@Test
	public void soundTurnedOffIsSavedSoTheNextGameStartsMuted() {
		game.findViewById(R.id.sound).performClick();
		assertFalse(prefs.getBoolean("SOUND", true));
		assertEquals(R.drawable.soundoff, TestHost.drawn(game.soundIcon));

		// Turns sound back on only in memory, so the muted next game proves it reads the saved
		// setting.
		game.app.soundEnabled = true;
		ActivityGametwo next = TestHost.level(ActivityGametwo.class, menu, "opt2");
		assertFalse(next.app.soundEnabled);
		assertEquals(R.drawable.soundoff, TestHost.drawn(next.soundIcon));
	}
}
