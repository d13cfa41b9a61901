/*
 * Plays the two-player game reached from the menu. Each player answers on their own set of three
 * views. A right tap adds one and a wrong tap takes one from only that player's score. The second
 * test checks that a subtraction level's questions are exactly the matching rows of the
 * SubstractLevels resource, in order.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameduetTest {
	ActivitySubMenu menu;

	@Before
	public void chooseTwoPlayers() {
		// Must run before the menu and game exist, so the sound players they create are captured.
		TestHost.playableSounds();
		menu = TestHost.menu();
		// The layout control cycles Vertical, Linear, TwoPlayer, so two taps reach the two-player
		// layout.
		menu.findViewById(R.id.layout).performClick();
		menu.findViewById(R.id.layout).performClick();
	}

	@Test
	public void aTapScoresOnlyItsOwnPlayer() {
		ActivityGameduet game = TestHost.level(ActivityGameduet.class, menu, "opt1");
		// Option tags carry the player as a suffix: answer "7" is tagged "71" on player 1's views
		// and "72" on player 2's.
		TestHost.answer(game.answers[game.questionIndex] + "1", true, game.answer1View, game.answer2View, game.answer3View);
		assertEquals(1, game.player1Score);
		assertEquals(0, game.player2Score);
		assertEquals("1", game.scoreView.getText().toString().trim());

		// Lets the pause after the first answer pass so the views take input again.
		TestHost.idle(1000);
		TestHost.answer(game.answers[game.questionIndex] + "2", false, game.answer1View2, game.answer2View2, game.answer3View2);
		assertEquals(1, game.player1Score);
		assertEquals(-1, game.player2Score);
		assertEquals("-1", game.scoreView2.getText().toString().trim());
	}

	@Test
	public void subtractionQuestionsAreTheRowsOfTheLevel() {
		TestHost.tap(menu, "minus");
		ActivityGameduet game = TestHost.level(ActivityGameduet.class, menu, "opt4");
		List<String> rows = new ArrayList<>();
		for (String row : game.getResources().getStringArray(R.array.SubstractLevels)) {
			// The prefix keeps only this level's rows; each row reads level, first operand, second
			// operand, three choices, answer.
			if (row.startsWith("opt4,")) {
				rows.add(row);
			}
		}
		assertEquals(50, rows.size());
		for (int i = 0; i < 50; i++) {
			assertEquals(rows.get(i), String.join(",", "opt4", game.firstOperands[i], game.secondOperands[i],
					game.firstChoices[i], game.secondChoices[i], game.thirdChoices[i], game.answers[i]));
			// Also proves every stored answer really is first minus second.
			assertEquals(Integer.parseInt(game.firstOperands[i]) - Integer.parseInt(game.secondOperands[i]),
					Integer.parseInt(game.answers[i]));
		}
		// The question is padded with three spaces on each side.
		assertEquals("   " + game.firstOperands[0] + " - " + game.secondOperands[0] + " = ?   ",
				game.questionView.getText().toString());
	}
}
