/*
 * Checks that WatchDaoService, while running, opens EnterPwdActivity in a new task whenever a
 * package listed in the applock table is the latest resumed app reported by UsageStatsManager. It
 * also checks that the service stops doing so for that package once the right password is entered
 * on that screen. The test seeds the lock table and the stored "watchDogPwd" value directly. It
 * watches the service with real-time waits. A second test checks that backing out of the lock
 * screen goes home and finishes it.
 */
package com.ralrezo.mobilesafe.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralrezo.mobilesafe.EnterPwdActivity;
import com.ralrezo.mobilesafe.R;
import com.ralrezo.mobilesafe.db.AppLockDBOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WatchDaoServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	// brings the app to the front; the watchdog looks five times a second: what it opens after
	// a round has passed, it opens again and again
	private Intent lockScreenOver(UsageStatsManager usm, String front) throws InterruptedException {
		// Each call adds a newer resume event, so the package just passed becomes the latest one
		// at the front.
		shadowOf(usm).addEvent(front, System.currentTimeMillis() - 1, Event.ACTIVITY_RESUMED);
		Thread.sleep(300);
		// Clearing after 300 ms drops launches from rounds that may have begun before the new
		// front app was added.
		shadowOf(app).clearNextStartedActivities();
		Thread.sleep(700);
		// This returns the first launch of the following 700 ms, several rounds, or null if none
		// of them opened anything.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void unlock(EnterPwdActivity screen, String password) {
		((EditText) screen.findViewById(R.id.password)).setText(password);
		ArrayList<View> button = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(button, "解锁", View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
	}

	@Test
	public void aLockedAppAtTheFrontAsksForThePasswordUntilTheRightOneLetsItThrough() throws Exception {
		AppLockDBOpenHelper lockList = new AppLockDBOpenHelper(app);
		// Rows go straight into the applock table's packname column, bypassing any DAO.
		lockList.getWritableDatabase().execSQL("insert into applock (packname) values ('com.example.locked')");
		lockList.close();
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("watchDogPwd", "202cb962ac59075b964b07152d234b70").commit();
		ServiceController<WatchDaoService> service = Robolectric.buildService(WatchDaoService.class).create();
		UsageStatsManager usm = service.get().getSystemService(UsageStatsManager.class);
		// An unlisted package at the front gets no lock screen.
		assertNull(lockScreenOver(usm, "com.example.free"));

		Intent lock = lockScreenOver(usm, "com.example.locked");
		assertEquals(EnterPwdActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals("com.example.locked", lock.getStringExtra("packname"));
		// The flag is required because the activity is started from a service context rather than
		// from an activity.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The screen is built from the very intent the watchdog sent, so it carries the packname
		// extra.
		EnterPwdActivity screen = Robolectric.buildActivity(EnterPwdActivity.class, lock).setup().get();
		// A wrong password shows a toast and keeps the screen open.
		unlock(screen, "000");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		unlock(screen, "123");
		assertTrue(screen.isFinishing());
		// Runs any main-looper work queued by the unlock before checking that the package is left
		// alone.
		shadowOf(Looper.getMainLooper()).idle();
		// The same locked package at the front no longer opens the lock screen.
		assertNull(lockScreenOver(usm, "com.example.locked"));
		service.destroy();
	}

	@Test
	public void backFromTheLockScreenGoesHome() {
		// Built by hand, since this test needs no running service.
		Intent lock = new Intent(app, EnterPwdActivity.class).putExtra("packname", "com.example.locked");
		EnterPwdActivity screen = Robolectric.buildActivity(EnterPwdActivity.class, lock).setup().get();
		screen.onBackPressed();
		// Back starts a home-category intent instead of returning to the locked app.
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());
	}
}
