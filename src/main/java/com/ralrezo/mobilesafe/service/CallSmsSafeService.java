/*
 * Blocks blacklisted SMS and calls while the service runs. onCreate opens BlackNumberDao and
 * registers two hooks: a high-priority receiver for incoming SMS and a call-state listener. Each
 * hook looks up the sender's mode. Mode "2" or "3" aborts the SMS broadcast, and mode "1" or "3"
 * ends a ringing call. An unlisted number has mode null and passes through. onDestroy undoes both
 * registrations.
 */
package com.ralrezo.mobilesafe.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.ralrezo.mobilesafe.db.dao.BlackNumberDao;

/**
 * Blacklist interception: while it runs, SMS from numbers of mode "2" or "3" are aborted and
 * ringing calls from numbers of mode "1" or "3" are ended.
 */
public class CallSmsSafeService extends Service {
	private BlackNumberDao dao;
	private InnerSmsReceiver receiver;
	private TelephonyManager tm;
	private MyPhoneStateListener listener;

	private class InnerSmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A long SMS arrives as several parts. Aborting on any one part aborts the broadcast
			// for all of them.
			for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
				String mode = dao.findMode(message.getOriginatingAddress());
				if ("2".equals(mode) || "3".equals(mode)) {
					// Aborting stops the ordered broadcast from reaching receivers of lower
					// priority.
					abortBroadcast();
				}
			}
		}
	}

	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// Only ringing is checked, so a listed number is ended before it is answered.
				// Outgoing calls are never touched.
				String mode = dao.findMode(incomingNumber);
				if ("1".equals(mode) || "3".equals(mode)) {
					TelecomManager telecom = (TelecomManager) getSystemService(TELECOM_SERVICE);
					telecom.endCall();
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dao = new BlackNumberDao(this);
		receiver = new InnerSmsReceiver();
		IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		// Just below the system's highest priority, so this receiver runs ahead of ordinary SMS
		// receivers and can abort before they see the message.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
		registerReceiver(receiver, filter);
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		listener = new MyPhoneStateListener();
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		// Both registrations made in onCreate are undone, so no callback reaches the DAO after the
		// service is gone.
		unregisterReceiver(receiver);
		tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
}
