/*
 * Runs the app lock's watchdog. A worker thread loops every 200 ms while flag is true. Each pass
 * reads the last 10 seconds of usage events to find the most recently resumed package and asks
 * AppLockDao whether it is locked. A locked package that is not tempStopProtectPackname gets
 * EnterPwdActivity opened over it. The lock screen's ACTION_TEMP_STOP broadcast sets that
 * let-through package through InnerReceiver. onDestroy clears flag so the loop ends.
 */
package com.ralrezo.mobilesafe.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ralrezo.mobilesafe.EnterPwdActivity;
import com.ralrezo.mobilesafe.db.dao.AppLockDao;

/**
 * The app lock's watchdog: on a thread of its own it looks a few times a second at the app at
 * the front, and opens EnterPwdActivity over a locked one that has not been let through.
 */
public class WatchDaoService extends Service {
	/**
	 * Sent by EnterPwdActivity after a correct password, with the package in the "packname" extra.
	 */
	public static final String ACTION_TEMP_STOP = "com.ralrezo.mobilesafe.TEMP_STOP";

	/**
	 * Volatile because the main thread clears it in onDestroy while the worker thread reads it on
	 * every pass.
	 */
	private volatile boolean flag;
	// the app let through with the right password, one at a time
	private volatile String tempStopProtectPackname;
	private InnerReceiver receiver;

	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the previous package, so letting a second app through locks the first one
			// again.
			tempStopProtectPackname = intent.getStringExtra("packname");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new InnerReceiver();
		registerReceiver(receiver, new IntentFilter(ACTION_TEMP_STOP), RECEIVER_NOT_EXPORTED);
		// Final locals so the anonymous thread below can use them.
		final AppLockDao dao = new AppLockDao(this);
		final UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
		flag = true;
		new Thread() {
			public void run() {
				// Declared outside the loop: when a 10-second window has no resume event, the last
				// known front app is checked again.
				String packname = null;
				// One Event object is reused for every read, since getNextEvent fills it in place.
				UsageEvents.Event event = new UsageEvents.Event();
				while (flag) {
					// the front app is the last one resumed
					long now = System.currentTimeMillis();
					// A 10-second window is far longer than the 200 ms pause, so no resume between
					// passes is missed.
					UsageEvents events = usm.queryEvents(now - 10000, now);
					while (events.hasNextEvent()) {
						events.getNextEvent(event);
						if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
							packname = event.getPackageName();
						}
					}
					// Three checks, in order: a front app is known, it is on the lock list, and it
					// is not the one let through. The DAO is queried on this thread, never on the
					// main one.
					if (packname != null && dao.find(packname) && !packname.equals(tempStopProtectPackname)) {
						Intent intent = new Intent(getApplicationContext(), EnterPwdActivity.class);
						// Required because the activity is started from a service context, which
						// has no task of its own.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("packname", packname);
						startActivity(intent);
					}
					try {
						// The pause sets how often the front app is checked, about five times a
						// second.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						// An interrupt ends the thread at once, even while flag is still true.
						return;
					}
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		// The loop sees this on its next pass, within about 200 ms. The thread is not joined.
		flag = false;
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
