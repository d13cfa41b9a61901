package com.pelrivex.kidsmath;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sets up the host for the tests and starts the app's screens as the app itself does. */
final class TestHost {

	/**
	 * Static, so it outlives a test; playableSounds clears it.
	 */
	private static final List<ShadowMediaPlayer> players = new ArrayList<>();

	private TestHost() {
	}

	/** Lets MediaPlayer.create load the app's sounds, as a device would, and keeps the players. */
	static void playableSounds() {
		players.clear();
		// Every source gets default media info, so each sound loads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Whether sounds were played and every player was released. */
	static boolean soundsReleased() {
		// With no players it gives false, so a test in which no sound was created fails.
		boolean all = !players.isEmpty();
		for (ShadowMediaPlayer player : players) {
			all &= player.getState() == ShadowMediaPlayer.State.END;
		}
		return all;
	}

	/** The manifest's launcher entry for the activity, as a launcher would start it. */
	static Intent launcherIntent(Class<?> activity) {
		Application application = RuntimeEnvironment.getApplication();
		// Restricted to the app's own package.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(application.getPackageName());
		for (ResolveInfo entry : application.getPackageManager().queryIntentActivities(launcher, 0)) {
			if (entry.activityInfo.name.equals(activity.getName())) {
				// The copy keeps the action and category, with the component set.
				return new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
			}
		}
		throw new AssertionError("no launcher entry for " + activity.getName());
	}

	static ActivitySubMenu menu() {
		return Robolectric.buildActivity(ActivitySubMenu.class, launcherIntent(ActivitySubMenu.class)).setup().get();
	}

	/** Taps the view with the tag and returns what the activity started, if anything. */
	static Intent tap(Activity activity, String tag) {
		activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
		// Gives null when nothing was started, and takes the intent off the queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the control that shows the word, as a person would. */
	static void tapWord(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// Android matches text case-insensitively as a substring; the first match is tapped, and
		// none throws.
		found.get(0).performClick();
	}

	/** Starts a game as the menu does when its level is tapped. */
	static <T extends Activity> T level(Class<T> game, ActivitySubMenu menu, String level) {
		// Builds the game from the intent the menu started; if the tap started nothing, the intent
		// is null.
		return Robolectric.buildActivity(game, tap(menu, level)).setup().get();
	}

	/** Taps the first of the answer views whose tag is, or is not, the answer. */
	static void answer(String answer, boolean right, TextView... options) {
		for (TextView option : options) {
			// Compares tags, not shown text; with right false, the first view not tagged with the
			// answer is tapped.
			if (answer.equals(option.getTag()) == right) {
				option.performClick();
				return;
			}
		}
		throw new AssertionError("no option that is " + (right ? "" : "not ") + answer);
	}

	static void idle(long millis) {
		// Advances the main looper's clock, running tasks due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static AlertDialog shownDialog() {
		// Throws if the latest dialog is not an androidx AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static String title(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs work that the click posted.
		idle(0);
	}

	static int drawn(ImageView image) {
		// 0 when there is no drawable.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	static boolean enabled(View... views) {
		boolean all = true;
		for (View view : views) {
			all &= view.isEnabled();
		}
		return all;
	}
}
