/*
 * Checks that CallSmsSafeService blocks blacklisted numbers only while it exists, by the mode
 * stored with each number. Mode "2" numbers have their SMS broadcast aborted before a
 * lower-priority inbox receiver sees it. Mode "1" numbers have their ringing calls ended. Entries
 * go in through BlackNumberDao, each SMS is a real ordered broadcast carrying a hand-built PDU,
 * and ended calls are counted by the TelecomManager shadow that the Config annotation installs.
 * After destroy, the same inputs must get through again.
 */
package com.ralrezo.mobilesafe.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Telephony.Sms.Intents;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.ralrezo.mobilesafe.db.dao.BlackNumberDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallSmsSafeServiceTest.CountingTelecomManager.class)
public class CallSmsSafeServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final BlackNumberDao dao = new BlackNumberDao(app);
	/**
	 * The inbox receiver sets this flag, and it is reset before each broadcast.
	 */
	private boolean received;

	// Robolectric's TelecomManager ends no call: this one counts them
	@Implements(TelecomManager.class)
	public static class CountingTelecomManager extends ShadowTelecomManager {
		/**
		 * Static, so the test reads it without reaching the shadow instance. Being static, it
		 * outlives a single test, so the call test resets it first.
		 */
		static int ended;

		@Implementation
		public boolean endCall() {
			return ++ended > 0;
		}
	}

	// an SMS-DELIVER PDU from the sender, with no text, sent past the app to an inbox of lower priority
	private boolean reachesTheInbox(String sender) {
		// Digits are packed two to an octet, so an odd count is padded with F: "5556" stays as it
		// is, while "12345" becomes "12345F".
		String digits = sender.length() % 2 == 0 ? sender : sender + "F";
		// The length counts digits, not octets, so "5556" gives "00040481".
		StringBuilder pdu = new StringBuilder(String.format("0004%02X81", sender.length()));
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written low digit first, so "5556" is appended as "5565".
			pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
		}
		pdu.append("0000" + "62121512000000" + "00"); // protocol, coding, time stamp, no text
		BroadcastReceiver inbox = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received = true;
			}
		};
		received = false;
		app.registerReceiver(inbox, new IntentFilter(Intents.SMS_RECEIVED_ACTION));
		// Because the broadcast is ordered, a higher-priority receiver can abort it before the
		// inbox gets it. The "pdus" extra is an array of byte arrays read in the "3gpp" format.
		app.sendOrderedBroadcast(new Intent(Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
				.putExtra("pdus", new Object[] { HexFormat.of().parseHex(pdu) }), null);
		// Broadcasts are delivered on the main looper, so idling it runs every receiver before the
		// flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Unregistering keeps this inbox from answering later broadcasts.
		app.unregisterReceiver(inbox);
		return received;
	}

	@Test
	public void smsFromNumbersOfModeTwoAreAbortedWhileItRuns() {
		dao.add("5556", "2");
		ServiceController<CallSmsSafeService> service = Robolectric.buildService(CallSmsSafeService.class).create();
		assertFalse(reachesTheInbox("5556"));
		// An unlisted number passes even while the service runs.
		assertTrue(reachesTheInbox("5557"));
		service.destroy();
		assertTrue(reachesTheInbox("5556"));
	}

	@Test
	public void ringingCallsFromNumbersOfModeOneAreEndedWhileItRuns() {
		dao.add("13800000001", "1");
		// A mode "2" number must not have its call ended, as the first assertion shows.
		dao.add("13800000002", "2");
		CountingTelecomManager.ended = 0;
		ServiceController<CallSmsSafeService> service = Robolectric.buildService(CallSmsSafeService.class).create();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
		assertEquals(0, CountingTelecomManager.ended);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000001");
		assertEquals(1, CountingTelecomManager.ended);
		service.destroy();
		// The same listed number rings again after destroy, and the count stays at 1.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000001");
		assertEquals(1, CountingTelecomManager.ended);
	}
}
