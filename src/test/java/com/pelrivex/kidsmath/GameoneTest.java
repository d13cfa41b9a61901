/*
 * Plays the first game, in the menu's default layout. Answers are chosen by their view tags. The
 * tests check the on-screen totals, the per-operation-and-level counts and star rating saved to
 * default preferences, and the digit images. Every fifth answer opens a rating dialog: its
 * positive button goes on to the next question, and its negative button finishes the activity. The
 * idle calls advance the main looper past the pauses the game takes between questions.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameoneTest {
	ActivityGameone game;

	@Before
	public void startLevelOneFromTheMenu() {
		TestHost.playableSounds();
		game = TestHost.level(ActivityGameone.class, TestHost.menu(), "opt1");
	}

	/**
	 * Taps a view tagged, or not tagged, with the current correct answer, and returns that answer
	 * for checks on its digits.
	 */
	private String answer(boolean right) {
		String answer = game.correctAnswers[game.questionIndex];
		TestHost.answer(answer, right, game.answerView1, game.answerView2, game.answerView3);
		return answer;
	}

	@Test
	public void answersMoveTheTotalsTheSavedValuesAndTheDigits() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		int right = Integer.parseInt(answer(true));

		// Totals are shown with two digits, so one right answer reads "01".
		assertEquals("01", game.correctView.getText().toString().trim());
		// Keys join operation, level and field, giving "additionopt1-RIGHTANS".
		assertEquals(1, prefs.getInt("additionopt1-RIGHTANS", -1));
		// One right answer rates 5 stars; one right plus one wrong below drops it to 3.
		assertEquals(5, prefs.getInt("additionopt1-STARRATING", -1));
		// The ones image shows the answer's last digit: an answer of 7 shows digitImages[7].
		assertEquals(game.app.digitImages[right % 10], TestHost.drawn(game.resultOnesImage));
		assertEquals(R.drawable.correctmsg, TestHost.drawn(game.resultImage));

		TestHost.idle(1500);
		answer(false);

		assertEquals("01", game.wrongView.getText().toString().trim());
		assertEquals(1, prefs.getInt("additionopt1-WRONGANS", -1));
		assertEquals(3, prefs.getInt("additionopt1-STARRATING", -1));
		assertEquals(R.drawable.wrongmsg, TestHost.drawn(game.resultImage));
		TestHost.idle(1000);
		// After the last pause, every sound player created must have reached its released END
		// state.
		assertTrue(TestHost.soundsReleased());
	}

	@Test
	public void fifthAnswerShowsTheRatingDialogThatGoesOnOrLeaves() {
		// Right, wrong, right, wrong, then right on the fifth answer brings the dialog.
		for (int i = 0; i < 4; i++) {
			answer(i % 2 == 0);
			TestHost.idle(1500);
		}
		answer(true);
		TestHost.idle(1500);
		AlertDialog dialog = TestHost.shownDialog();
		// Answers stay disabled while the dialog is up.
		assertFalse(game.answerView1.isEnabled());
		int question = game.questionIndex;

		TestHost.press(dialog, DialogInterface.BUTTON_POSITIVE);
		TestHost.idle(1000);

		assertEquals(question + 1, game.questionIndex);
		assertTrue(TestHost.enabled(game.answerView1, game.answerView2, game.answerView3));

		// Five more answers bring the next dialog.
		for (int i = 0; i < 5; i++) {
			answer(true);
			TestHost.idle(1500);
		}
		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	private static int[] drawn(ImageView... images) {
		int[] ids = new int[images.length];
		for (int i = 0; i < images.length; i++) {
			ids[i] = TestHost.drawn(images[i]);
		}
		return ids;
	}

	@Test
	public void digitImagesShowAFourDigitProductWholeAndNoStaleHundreds() {
		ActivitySubMenu menu = TestHost.menu();
		TestHost.tap(menu, "multi");
		game = TestHost.level(ActivityGameone.class, menu, "opt2");
		int[] digit = game.app.digitImages;
		// Forces the current answer to 1500 so a four-digit result is drawn; it is shown even
		// after a wrong tap.
		game.correctAnswers[game.questionIndex] = String.valueOf(75 * 20);
		answer(false);
		assertArrayEquals(new int[] {digit[1], digit[5], digit[0], digit[0]}, drawn(game.resultThousandsImage,
				game.resultHundredsImage, game.resultTensImage, game.resultOnesImage));

		TestHost.tap(menu, "minus");
		game = TestHost.level(ActivityGameone.class, menu, "opt1");
		// Seeds the next two first operands: 100 needs hundreds, and 42 must then blank them.
		game.operands1[1] = "100";
		game.operands1[2] = "42";
		answer(true);
		TestHost.idle(1500);
		assertArrayEquals(new int[] {digit[1], digit[0], digit[0]},
				drawn(game.firstHundredsImage, game.firstTensImage, game.firstOnesImage));
		answer(true);
		TestHost.idle(1500);
		// The hundreds image goes blank instead of keeping 100's leading 1.
		assertArrayEquals(new int[] {R.drawable.blank, digit[4], digit[2]},
				drawn(game.firstHundredsImage, game.firstTensImage, game.firstOnesImage));
	}
}
