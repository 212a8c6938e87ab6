/*
 * Starts the app without a device. It drives each launcher activity through Robolectric's setup
 * and writes every visible non-empty text to standard output, one block per activity headed by its
 * class name. It asserts nothing; it only fails if an activity cannot be built.
 */
package com.ralrezo.mobilesafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (the README's start command): Robolectric is the host. Like a launcher, it asks the
 * package manager for the app's MAIN/LAUNCHER activities, starts each and prints the text its
 * screen shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0)) {
			// The class is loaded by the name the manifest gives. asSubclass throws if that class
			// is not an Activity.
			Activity activity = Robolectric.buildActivity(
					Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
			// the blacklist screen loads on a thread of its own
			Thread.sleep(500);
			// Runs whatever the loading thread posted back before the screen is printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + info.activityInfo.name);
			print(activity.getWindow().getDecorView());
		}
	}

	private static void print(View view) {
		// A view that is not shown, or sits under a hidden parent, is skipped together with
		// everything under it.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			// Empty text views are left out, so blank labels add no empty lines.
			if (((TextView) view).length() > 0) {
				System.out.println(((TextView) view).getText());
			}
		} else if (view instanceof ViewGroup) {
			// Depth first, in child order, so the output follows the layout from top to bottom.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
