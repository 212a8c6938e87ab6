/*
 * Drives the settings screen through Robolectric. The tests check each switch's shown state, what
 * it stores in the "config" preferences and which services it starts or stops. Helpers open a
 * fresh activity per call, read a row's description and take the next started or stopped service
 * from the application's shadow queues. ok fills the latest password dialog and clicks OK.
 * rowWithText hand-builds a compiled XML tag so a tools row can be given an attribute in the app's
 * namespace.
 */
package com.ralrezo.mobilesafe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlBlock;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrezo.mobilesafe.service.AddressService;
import com.ralrezo.mobilesafe.service.CallSmsSafeService;
import com.ralrezo.mobilesafe.service.WatchDaoService;
import com.ralrezo.mobilesafe.ui.AtoolsItemView;
import com.ralrezo.mobilesafe.ui.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file the screen writes, so stored values can be checked directly.
	 */
	private final SharedPreferences sp = app.getSharedPreferences("config", Context.MODE_PRIVATE);
	private SettingActivity activity;

	/**
	 * Each call builds a new activity, so a second open shows only what was stored, not what the
	 * old screen held.
	 */
	private <T extends View> T open(int row) {
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		return activity.findViewById(row);
	}

	private static String desc(View row) {
		return ((TextView) row.findViewById(R.id.tv_desc)).getText().toString();
	}

	/**
	 * Takes the next entry from the queue, so each start is checked once. An empty queue gives
	 * null and fails here.
	 */
	private String started() {
		return shadowOf(app).getNextStartedService().getComponent().getClassName();
	}

	private String stopped() {
		return shadowOf(app).getNextStoppedService().getComponent().getClassName();
	}

	/**
	 * The first password goes into the enter field and the second into the confirm field. With no
	 * passwords both fields stay as they are.
	 */
	private static AlertDialog ok(String... passwords) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		int[] fields = { R.id.et_enter_password, R.id.et_confirm_password };
		for (int i = 0; i < passwords.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(passwords[i]);
		}
		dialog.findViewById(R.id.ok).performClick();
		return dialog;
	}

	@Test
	public void autoUpdateFlipsAndIsStored() {
		SettingItemView update = open(R.id.siv_update);
		assertEquals("自动更新设置", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
		update.performClick();
		assertEquals("自动更新已开启", desc(update));
		// "checked" is the key the update switch stores.
		assertTrue(sp.getBoolean("checked", false));
		update = open(R.id.siv_update);
		assertTrue(update.isChecked());
		update.performClick();
		assertFalse(sp.getBoolean("checked", true));
	}

	@Test
	public void callLocationStartsItsServiceAndUnlocksTheStyleRow() {
		View location = open(R.id.siv_number_address);
		View style = activity.findViewById(R.id.scv_click_address);
		location.performClick();
		assertEquals(AddressService.class.getName(), started());
		assertTrue(style.isClickable());
		// An enabled style row gets the t_white background and a disabled one g_white, along with
		// whether it takes clicks.
		assertEquals(app.getColor(R.color.t_white), ((ColorDrawable) style.getBackground()).getColor());
		location.performClick();
		assertEquals(AddressService.class.getName(), stopped());
		assertFalse(style.isClickable());
		assertEquals(app.getColor(R.color.g_white), ((ColorDrawable) style.getBackground()).getColor());
	}

	@Test
	public void theChosenStyleShowsAndIsStored() {
		open(R.id.scv_click_address).performClick();
		// Item 2 is the third style, 卫士蓝, and its index is what "which" stores.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("卫士蓝", desc(activity.findViewById(R.id.scv_click_address)));
		assertEquals(2, sp.getInt("which", 0));
		assertEquals("卫士蓝", desc(open(R.id.scv_click_address)));
	}

	@Test
	public void blacklistInterceptionStartsAndStopsItsService() {
		View row = open(R.id.siv_call_sms_safe);
		row.performClick();
		assertEquals(CallSmsSafeService.class.getName(), started());
		row.performClick();
		assertEquals(CallSmsSafeService.class.getName(), stopped());
	}

	@Test
	public void appLockIsSetWithTwoEqualPasswordsAndTakenOffWithTheRightOne() {
		SettingItemView lock = open(R.id.siv_watch_dog);
		lock.performClick();
		ok();
		// Confirming with both fields empty is refused first.
		assertEquals("密码为空", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ok("123", "456");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		// Mismatched passwords clear both fields and start nothing.
		assertEquals(0, ((EditText) dialog.findViewById(R.id.et_enter_password)).length());
		assertEquals(0, ((EditText) dialog.findViewById(R.id.et_confirm_password)).length());
		assertNull(shadowOf(app).getNextStartedService());
		ok("123", "123");
		// What is stored is MD5Tools' hex digest of "123", the form EnterPwdActivity compares
		// against.
		assertEquals("202cb962ac59075b964b07152d234b70", sp.getString("watchDogPwd", null));
		assertTrue(lock.isChecked());
		assertEquals(WatchDaoService.class.getName(), started());

		// With the lock on, the dialog asks only for the current password, so ok gets a single
		// value.
		lock.performClick();
		dialog = ok("000");
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		// A wrong password clears the field and leaves the lock on.
		assertEquals(0, ((EditText) dialog.findViewById(R.id.et_enter_password)).length());
		assertTrue(lock.isChecked());
		ok("123");
		assertFalse(lock.isChecked());
		assertEquals(WatchDaoService.class.getName(), stopped());
		// Turning the lock off removes the stored password as well.
		assertNull(sp.getString("watchDogPwd", null));
	}

	@Test
	public void switchesShowWhichServicesRunOnOpeningAndResume() {
		// A fake list of running services for the shadow ActivityManager, one entry per service
		// class.
		List<RunningServiceInfo> running = new ArrayList<RunningServiceInfo>();
		for (Class<?> service : new Class<?>[] { AddressService.class, CallSmsSafeService.class, WatchDaoService.class }) {
			running.add(new RunningServiceInfo());
			running.get(running.size() - 1).service = new ComponentName(app, service);
		}
		ActivityManager am = app.getSystemService(ActivityManager.class);
		shadowOf(am).setServices(running);
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		int[] rows = { R.id.siv_number_address, R.id.siv_call_sms_safe, R.id.siv_watch_dog };
		for (int row : rows) {
			assertTrue(((SettingItemView) controller.get().findViewById(row)).isChecked());
		}
		shadowOf(am).setServices(new ArrayList<>());
		// Pausing and resuming makes the screen read the running services again, so the switches
		// follow the emptied list.
		controller.pause().resume();
		for (int row : rows) {
			assertFalse(((SettingItemView) controller.get().findViewById(row)).isChecked());
		}
	}

	// <row mobilesafe:text="..."/> compiled as aapt writes it: Robolectric's attribute builder puts
	// the app's attributes in res-auto, where the view does not look
	private static XmlResourceParser rowWithText(String text) throws Exception {
		// The four pool strings: the attribute's namespace, its name, the tag name and the
		// attribute's value.
		String[] strings = { "http://schemas.android.com/apk/res/com.ralrezo.mobilesafe", "text", "row", text };
		ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 3).putShort((short) 8).putInt(0);
		b.putShort((short) 1).putShort((short) 28).putInt(0).putInt(strings.length).putInt(0).putInt(0x100)
				.putInt(28 + 4 * strings.length).putInt(0);
		// The string data starts after the offset table, which has one int per string.
		int data = b.position() + 4 * strings.length;
		b.position(data);
		for (int i = 0; i < strings.length; i++) {
			// Fills this string's slot in the offset table with its distance from the start of the
			// string data.
			b.putInt(36 + 4 * i, b.position() - data);
			byte[] utf8 = strings[i].getBytes(StandardCharsets.UTF_8);
			// Each string is written as its character count, its UTF-8 byte count, the bytes and a
			// closing zero.
			b.put((byte) strings[i].length()).put((byte) utf8.length).put(utf8).put((byte) 0);
		}
		// Rounds the position up to a multiple of 4, for example 109 to 112.
		b.position((b.position() + 3) & ~3);
		// Back-fills the pool's size now that its end is known, measured from where the pool
		// starts at byte 8.
		b.putInt(12, b.position() - 8);
		b.putShort((short) 0x100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(0);
		b.putShort((short) 0x102).putShort((short) 16).putInt(56).putInt(1).putInt(-1).putInt(-1).putInt(2)
				.putShort((short) 20).putShort((short) 20).putShort((short) 1).putShort((short) 0).putInt(0)
				.putInt(0).putInt(1).putInt(3).putShort((short) 8).put((byte) 0).put((byte) 3).putInt(3);
		b.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(2);
		b.putShort((short) 0x101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(0);
		// Writes the total size into the header once everything has been written.
		b.putInt(4, b.position());
		XmlResourceParser parser = new XmlBlock(b.array()).newParser();
		parser.next();
		// Two steps bring the parser to the row's start tag, where it must stand for the view's
		// constructor to read the attributes.
		parser.next();
		return parser;
	}

	@Test
	public void toolsRowShowsItsTextAttribute() throws Exception {
		// The parser serves directly as the AttributeSet passed to the constructor.
		AtoolsItemView row = new AtoolsItemView(app, rowWithText("号码归属地查询"));
		assertEquals("号码归属地查询", ((TextView) row.findViewById(R.id.atools_item_tv)).getText().toString());
	}
}
