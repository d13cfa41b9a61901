package com.pelrivex.kidsmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The manifest's launcher entry for the activity, as a launcher would start it. */
	static Intent launcherIntent(Class<?> activity) {
		Application application = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(application.getPackageName());
		for (ResolveInfo entry : application.getPackageManager().queryIntentActivities(launcher, 0)) {
			if (entry.activityInfo.name.equals(activity.getName())) {
				return new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
			}
		}
		throw new AssertionError("no launcher entry for " + activity.getName());
	}

	@Test
	public void launcherEntryBringsUpTheMenuWithAddition() {
		ActivitySubMenu menu = Robolectric.buildActivity(ActivitySubMenu.class, launcherIntent(ActivitySubMenu.class)).setup().get();

		assertTrue(menu.getApplication() instanceof MainMyApplication);
		ImageView header = menu.findViewById(R.id.subhead);
		assertEquals(R.drawable.haddition, shadowOf(header.getDrawable()).getCreatedFromResId());
	}
}
