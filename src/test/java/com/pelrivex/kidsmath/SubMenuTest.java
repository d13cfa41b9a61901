/*
 * Drives the submenu from its launcher entry. Operation tags set the application's operation and
 * header image. The layout control cycles three layouts, and each layout decides which game a
 * level tag opens; the level reaches the game as the "SubMenu" extra. The star images are read
 * from ratings saved in default preferences for the chosen operation. The store tag opens its link
 * only after the dialog is confirmed.
 */
package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubMenuTest {
	/**
	 * Tapped as a view tag and expected back as the data of the started view intent.
	 */
	private static final String STORE = "market://details?id=com.pelrivex.kidsmath";

	/**
	 * Checks that the started game is the expected class and got the level tag in its "SubMenu"
	 * extra.
	 */
	private static void assertOpens(Class<?> game, String level, Intent started) {
		assertEquals(game.getName(), started.getComponent().getClassName());
		assertEquals(level, started.getStringExtra("SubMenu"));
	}

	@Test
	public void operationsSetTheOperationAndItsHeaderAndAnUnknownTagChangesNothing() {
		ActivitySubMenu menu = TestHost.menu();
		ImageView header = menu.findViewById(R.id.subhead);

		TestHost.tap(menu, "minus");
		// The operation value is spelled exactly as the app stores it.
		assertEquals("substration", menu.app.operation);
		assertEquals(R.drawable.hsubstraction, TestHost.drawn(header));

		View unknown = new View(menu);
		unknown.setTag("pow");
		// An unknown tag leaves both the operation and the header unchanged.
		menu.optionClick(unknown);
		assertEquals("substration", menu.app.operation);
		assertEquals(R.drawable.hsubstraction, TestHost.drawn(header));
	}

	@Test
	public void layoutControlCyclesAndALevelOpensTheGameOfTheLayout() {
		ActivitySubMenu menu = TestHost.menu();
		ImageView layout = menu.findViewById(R.id.layout);
		// The default Vertical layout opens the first game.
		assertOpens(ActivityGameone.class, "opt2", TestHost.tap(menu, "opt2"));

		layout.performClick();
		assertEquals("Linear", menu.app.orientation);
		assertEquals(R.drawable.linerlayout, TestHost.drawn(layout));
		assertOpens(ActivityGametwo.class, "opt3", TestHost.tap(menu, "opt3"));

		layout.performClick();
		assertEquals("TwoPlayer", menu.app.orientation);
		assertEquals(R.drawable.twoplayer, TestHost.drawn(layout));
		assertOpens(ActivityGameduet.class, "opt1", TestHost.tap(menu, "opt1"));
		// The clock level opens its own game even in the two-player layout.
		assertOpens(ActivityGamesix.class, "opt6", TestHost.tap(menu, "opt6"));

		// The third tap brings the cycle back to Vertical.
		layout.performClick();
		assertEquals("Vertical", menu.app.orientation);
		assertEquals(R.drawable.verticallayout, TestHost.drawn(layout));
	}

	@Test
	public void starsShowWhatAGameSavedForTheChosenOperation() {
		// Saved before the menu is built so it reads the ratings when created: addition level 3
		// rates 2 stars and subtraction level 3 rates 4.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("additionopt3-STARRATING", 2).putInt("substrationopt3-STARRATING", 4).commit();
		ActivitySubMenu menu = TestHost.menu();
		assertEquals(R.drawable.iistar, TestHost.drawn(menu.findViewById(R.id.opt3b)));
		// A level with no saved rating shows an image with no bitmap.
		assertNull(((BitmapDrawable) ((ImageView) menu.findViewById(R.id.opt1b)).getDrawable()).getBitmap());

		TestHost.tap(menu, "minus");
		// Choosing subtraction redraws the stars from that operation's keys.
		assertEquals(R.drawable.iiiistar, TestHost.drawn(menu.findViewById(R.id.opt3b)));
	}

	@Test
	public void learnTimeOpensTheClockAndAStoreLinkOpensOnlyOnYes() {
		ActivitySubMenu menu = TestHost.menu();
		assertEquals(ActivityGamesix.class.getName(), TestHost.tap(menu, "LearnTime").getComponent().getClassName());

		// The tap itself starts nothing; it only asks first.
		assertNull(TestHost.tap(menu, STORE));
		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Declining starts no activity.
		assertNull(shadowOf(menu).getNextStartedActivity());

		TestHost.tap(menu, STORE);
		TestHost.press(TestHost.shownDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse(STORE), store.getData());
	}
}
