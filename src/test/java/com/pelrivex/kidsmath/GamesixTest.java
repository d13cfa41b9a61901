/*
 * Plays the clock game, opened from the menu's LearnTime tag. Buttons are chosen by comparing
 * their text with expectedTime. A wrong button turns red and disabled, and the wrong total rises.
 * A right one turns green and adds to the right total, then after a pause a new clock is drawn
 * with its hands rotated to the expected time. Every fifth right answer brings a "Break Time"
 * dialog.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesixTest {
	ActivityGamesix game;

	@Before
	public void startTheClockFromTheMenu() {
		TestHost.playableSounds();
		game = TestHost.level(ActivityGamesix.class, TestHost.menu(), "LearnTime");
	}

	/**
	 * Returns the first button whose text equals (right) or differs from (wrong) the expected
	 * time; fails if there is none.
	 */
	private Button option(boolean right) {
		for (Button option : new Button[] {game.answerButton1, game.answerButton2, game.answerButton3}) {
			if (option.getText().toString().equals(game.expectedTime) == right) {
				return option;
			}
		}
		throw new AssertionError("no option that is " + (right ? "" : "not ") + game.expectedTime);
	}

	private int color(int id) {
		return game.getResources().getColor(id);
	}

	@Test
	public void wrongTimeTurnsOnlyThatButtonOffAndRed() {
		Button wrong = option(false);
		wrong.performClick();

		assertFalse(wrong.isEnabled());
		assertEquals(color(R.color.red), wrong.getCurrentTextColor());
		// Exactly the tapped button is off; the other two still take taps.
		assertEquals(2, (game.answerButton1.isEnabled() ? 1 : 0) + (game.answerButton2.isEnabled() ? 1 : 0)
				+ (game.answerButton3.isEnabled() ? 1 : 0));
		assertEquals("01", game.wrongView.getText().toString().trim());
	}

	@Test
	public void rightTimesCountTurnGreenBringNewClocksAndABreakEveryFifth() {
		for (int i = 1; i <= 5; i++) {
			Button right = option(true);
			right.performClick();

			assertEquals(color(R.color.green), right.getCurrentTextColor());
			// The right total is zero-padded: the third right answer shows "03".
			assertEquals(String.format("%02d", i), game.correctView.getText().toString().trim());
			TestHost.idle(1000);
			assertTrue(TestHost.enabled(game.answerButton1, game.answerButton2, game.answerButton3));
			// The expected time reads as hour and minute, such as "3:45".
			String[] time = game.expectedTime.trim().split(":");
			int hour = Integer.parseInt(time[0]);
			int minute = Integer.parseInt(time[1]);
			// The minute hand turns 6 degrees a minute: 45 minutes gives 270.
			assertEquals(minute * 6, ((ImageView) game.findViewById(R.id.mini)).getRotation(), 0);
			// The hour hand turns 30 degrees an hour plus half a degree a minute, with integer
			// division: 3:45 gives 90 + 22 = 112.
			assertEquals(hour * 30 + minute / 2, ((ImageView) game.findViewById(R.id.hour)).getRotation(), 0);
		}
		// After the fifth right answer the break dialog is up.
		assertEquals("Break Time", TestHost.title(TestHost.shownDialog()));
		assertTrue(TestHost.soundsReleased());
	}
}
