/*
 * Shows where a caller's number is from while the call rings. onCreate registers a call-state
 * listener with the telephony service. On ringing, the number is looked up in libphonenumber's
 * offline geocoder and shown in an overlay window styled by the "which" preference. Idle removes
 * the window. The view field is the one piece of state shared between showing and removing.
 * onDestroy unregisters the listener before dropping any window left on screen.
 */
package com.ralrezo.mobilesafe.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.ralrezo.mobilesafe.R;

import java.util.Locale;

/**
 * Call location: while a call rings, a small window shows where the number is from, on the
 * background that the settings chose ("which").
 */
public class AddressService extends Service {
	// in the order of the settings' style items
	private static final int[] bgs = { R.drawable.call_locate_white, R.drawable.call_locate_orange,
			R.drawable.call_locate_blue, R.drawable.call_locate_gravy, R.drawable.call_locate_green };

	/**
	 * tm and listener are kept so onDestroy can unregister the same listener it registered.
	 */
	private TelephonyManager tm;
	private MyPhoneStateListener listener;
	private WindowManager wm;
	/**
	 * Null whenever no window is shown; removeAddress relies on this.
	 */
	private View view;
	private SharedPreferences sp;

	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Offhook is ignored, so the window stays up through an answered call and goes only
			// when the line returns to idle.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				showAddress(queryAddress(incomingNumber));
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				removeAddress();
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
		sp = getSharedPreferences("config", MODE_PRIVATE);
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		listener = new MyPhoneStateListener();
		// From here on call-state changes arrive in MyPhoneStateListener until onDestroy passes
		// LISTEN_NONE.
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	// 离线查询号码归属地，号码按中国号码解析
	private String queryAddress(String number) {
		try {
			// "CN" is the default region, so a number without a country code is read as a Chinese
			// one. The description is in Chinese and may be empty for a number the geocoder cannot
			// place.
			return PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(
					PhoneNumberUtil.getInstance().parse(number, "CN"), Locale.CHINESE);
		} catch (NumberParseException e) {
			// A number that cannot be parsed shows an empty window rather than failing the
			// call-state callback.
			return "";
		}
	}

	private void showAddress(String address) {
		view = View.inflate(this, R.layout.address_show, null);
		// "which" is the index of the chosen style item, default 0, the white background. The
		// settings test stores 2 for the third item, which here picks call_locate_blue.
		view.setBackgroundResource(bgs[sp.getInt("which", 0)]);
		((TextView) view.findViewById(R.id.address)).setText(address);
		// The overlay type draws over other apps' windows. Not focusable and not touchable leave
		// keys and taps to the call screen underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		wm.addView(view, params);
	}

	// idle also comes with no window shown: right after listening starts, and after a call
	// that did not ring here
	private void removeAddress() {
		if (view != null) {
			wm.removeView(view);
			// Cleared so that a later idle or onDestroy does not remove the same view twice.
			view = null;
		}
	}

	@Override
	public void onDestroy() {
		// Listening stops first, then any window still on screen is removed.
		tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		removeAddress();
		super.onDestroy();
	}
}
