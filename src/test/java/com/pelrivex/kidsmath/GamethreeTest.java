/*
 * Plays the number-grid game, started from its launcher entry. Tapping the button that shows the
 * next expected number fills the current slot and moves the animated marker on. A miss only raises
 * the wrong count, which also changes a grid border. Five misses bring a "Game Over" dialog, whose
 * positive button resets the position and misses and deals a new grid.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamethreeTest {
	ActivityGamethree game;

	/**
	 * Finds a button that shows, or does not show, the number expected next; fails if there is
	 * none.
	 */
	private Button showing(boolean expected) {
		String next = String.valueOf(game.numbers.get(game.answerIndex));
		for (Button button : game.buttons) {
			if (button.getText().toString().equals(next) == expected) {
				return button;
			}
		}
		throw new AssertionError();
	}

	private List<String> grid() {
		List<String> texts = new ArrayList<>();
		for (Button button : game.buttons) {
			texts.add(button.getText().toString());
		}
		return texts;
	}

	@Test
	public void tapsInOrderMoveTheSlotMissesChangeTheBorderAndReplayDealsANewGrid() {
		// Fails unless the manifest gives this activity a launcher entry.
		game = Robolectric.buildActivity(ActivityGamethree.class, TestHost.launcherIntent(ActivityGamethree.class))
				.setup().get();
		showing(true).performClick();

		assertEquals(1, game.position);
		assertEquals("1", game.buttons[0].getText().toString());
		// The animation moves from the filled first slot to the next one.
		assertNull(game.buttons[0].getAnimation());
		assertNotNull(game.buttons[1].getAnimation());

		showing(false).performClick();
		assertEquals(1, game.wrongCount);
		showing(false).performClick();

		assertEquals(2, game.wrongCount);
		// After two misses, slot 7 carries the blue border.
		assertEquals(R.drawable.selector_gridboder_blue, shadowOf(game.buttons[7].getBackground()).getCreatedFromResId());
		// Misses leave the position where it was.
		assertEquals(1, game.position);

		// Three more misses make five, which ends the game.
		for (int miss = 0; miss < 3; miss++) {
			showing(false).performClick();
		}
		List<String> dealt = grid();
		assertEquals("Game Over", TestHost.title(TestHost.shownDialog()));
		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals(0, game.position);
		assertEquals(0, game.wrongCount);
		// Compares button texts before and after, so a redeal that repeated the same grid would
		// fail.
		assertNotEquals(dealt, grid());
		assertNotNull(game.buttons[0].getAnimation());
	}
}
