/*
 * Checks that AddressService, once created, reacts to a ringing call by adding exactly one overlay
 * window that shows where the caller's number is from, and removes it when the call goes idle.
 * Call states are pushed through the TelephonyManager shadow. The assertions follow immediately,
 * with no looper step, so the service must see each change before setCallState returns. The
 * "which" preference picks the overlay's background.
 */
package com.ralrezo.mobilesafe.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ralrezo.mobilesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressServiceTest {

	@Test
	public void aRingingCallShowsWhereTheNumberIsFromUntilTheCallEnds() {
		Context app = RuntimeEnvironment.getApplication();
		// Style index 1 is expected to give the call_locate_orange background checked below.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("which", 1).commit();
		AddressService service = Robolectric.buildService(AddressService.class).create().get();
		// The shadow window manager records the views the service adds and removes.
		ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
		List<View> windows = wm.getViews();
		assertEquals(1, windows.size());
		assertEquals("北京市", ((TextView) windows.get(0).findViewById(R.id.address)).getText().toString());
		// The background is checked by the resource it was created from, since drawables cannot be
		// compared directly.
		assertEquals(R.drawable.call_locate_orange, shadowOf(windows.get(0).getBackground()).getCreatedFromResId());

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// Going idle must take the overlay away again, leaving no windows.
		assertTrue(wm.getViews().isEmpty());
	}
}
