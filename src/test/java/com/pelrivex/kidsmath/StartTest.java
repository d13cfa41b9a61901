package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a launcher does: the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherEntryBringsUpTheMenuWithAddition() {
		// The menu is started from the launcher entry in the manifest.
		ActivitySubMenu menu = TestHost.menu();

		assertTrue(menu.getApplication() instanceof MainMyApplication);
		// Addition is the default operation, so its header shows.
		assertEquals(R.drawable.haddition, TestHost.drawn(menu.findViewById(R.id.subhead)));
	}
}
