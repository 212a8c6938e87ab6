/*
 * Drives the blacklist screen through Robolectric. Rows are seeded straight into BlackNumberDao.
 * The dialogs are clicked as a user would, and both the shown list and the stored rows are checked
 * afterwards. open builds the activity and waits for its background load. loaded polls the loading
 * row and runs the main looper until the row is gone. row renders a list position as its number
 * and mode text. dialog and ok open a dialog and fill and confirm it.
 */
package com.ralrezo.mobilesafe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrezo.mobilesafe.db.dao.BlackNumberDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallSmsSafeActivityTest {
	/**
	 * Opens the same database the screen uses, so rows added here are what the screen loads.
	 */
	private final BlackNumberDao dao = new BlackNumberDao(RuntimeEnvironment.getApplication());
	private CallSmsSafeActivity activity;
	private ListView list;

	private void open() throws InterruptedException {
		activity = Robolectric.buildActivity(CallSmsSafeActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_callsms_safe);
		loaded();
	}

	// the screen reads the store on a thread of its own, then hides the loading row
	private void loaded() throws InterruptedException {
		// Gives up after 500 rounds of 10 ms, about five seconds. Idling the looper runs the
		// result the loading thread posted back to the main thread.
		for (int i = 0; activity.findViewById(R.id.ll_loading).getVisibility() != View.GONE; i++) {
			assertTrue("the list did not load", i < 500);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String row(int position) {
		// A null convertView makes the adapter build a fresh row, so rows beyond the shown
		// children can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_black_number)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_black_mode)).getText();
	}

	private static AlertDialog dialog(View button) {
		button.performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * A null number leaves the field as it is. Each id in boxes ticks that check box before OK is
	 * clicked.
	 */
	private static void ok(AlertDialog dialog, String number, int... boxes) {
		if (number != null) {
			((EditText) dialog.findViewById(R.id.et_black_number)).setText(number);
		}
		for (int box : boxes) {
			((CheckBox) dialog.findViewById(box)).setChecked(true);
		}
		dialog.findViewById(R.id.ok).performClick();
	}

	@Test
	public void listsTwentyRowsAndAppendsTheNextPageWhenScrolledToTheEnd() throws Exception {
		for (int i = 1; i <= 25; i++) {
			// Mode is i % 3 + 1. Row 25 gives 25 % 3 = 1, so mode "2", shown as 短信拦截. Row 24 gives
			// "1", 电话拦截. Row 23 gives "3", 全部拦截.
			dao.add("1000" + i, String.valueOf(i % 3 + 1));
		}
		open();
		// The first page holds 20 rows, the newest first.
		assertEquals(20, list.getCount());
		assertEquals("100025 短信拦截", row(0));
		assertEquals("100024 电话拦截", row(1));
		assertEquals("100023 全部拦截", row(2));
		// The last row is not in view yet, so an idle scroll loads nothing.
		activity.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(20, list.getCount());
		// a delete and two adds shift the stored rows; the next page starts where the shown ones end
		dialog(list.getChildAt(0).findViewById(R.id.iv_delete)).findViewById(R.id.ok).performClick();
		ok(dialog(activity.findViewById(R.id.add_black_number)), "222", R.id.cb_number);
		ok(dialog(activity.findViewById(R.id.add_black_number)), "333", R.id.cb_number);
		// Scrolling to position 20, the last shown row, makes the next idle scroll load the
		// following page.
		list.setSelection(20);
		shadowOf(Looper.getMainLooper()).idle();
		activity.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		// the page is read on another thread, but the list changes only on the main thread
		Thread.sleep(500);
		// 21 rows are still shown, because the new page has not yet been posted to the main
		// thread.
		assertEquals(21, list.getAdapter().getCount());
		loaded();
		// The five older rows are appended after the 21 shown ones, with no row skipped or
		// doubled.
		assertEquals(26, list.getCount());
		// Row 25 is the oldest seed, i = 1, mode "2".
		assertEquals("10001 短信拦截", row(25));
	}

	@Test
	public void addsANumberAtTheTopAndStoresIt() throws Exception {
		dao.add("111", "1");
		open();
		AlertDialog dialog = dialog(activity.findViewById(R.id.add_black_number));
		// Ticking both boxes gives mode "3", shown as 全部拦截.
		ok(dialog, "222", R.id.cb_number, R.id.cb_sms);
		assertFalse(dialog.isShowing());
		assertEquals("222 全部拦截", row(0));
		// Reopening reads only from the database, so this proves 222 was stored and not just
		// shown.
		open();
		assertEquals(2, list.getCount());
		assertEquals("222 全部拦截", row(0));
	}

	@Test
	public void refusesAnEmptyNumberAndANumberWithNoMode() throws Exception {
		open();
		AlertDialog dialog = dialog(activity.findViewById(R.id.add_black_number));
		// Both refusals keep the dialog open and store nothing.
		ok(dialog, null);
		assertEquals("请输入黑名单号码", ShadowToast.getTextOfLatestToast());
		ok(dialog, "333");
		assertEquals("请选择拦截模式", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(0, list.getCount());
		assertNull(dao.findMode("333"));
	}

	@Test
	public void changesTheModeOfATappedRow() throws Exception {
		dao.add("444", "1");
		open();
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("444", ((EditText) dialog.findViewById(R.id.et_black_number)).getText().toString());
		// The dialog for a tapped row comes up with its number filled in and no box ticked, so
		// confirming at once is refused.
		ok(dialog, null);
		assertEquals("请选择拦截模式", ShadowToast.getTextOfLatestToast());
		ok(dialog, null, R.id.cb_sms);
		assertFalse(dialog.isShowing());
		assertEquals("444 短信拦截", row(0));
		assertEquals("2", dao.findMode("444"));
	}

	@Test
	public void deletesARowOnlyWhenConfirmed() throws Exception {
		dao.add("555", "1");
		open();
		View delete = list.getChildAt(0).findViewById(R.id.iv_delete);
		// Cancel leaves both the list and the stored row in place.
		dialog(delete).findViewById(R.id.cancel).performClick();
		assertEquals(1, list.getCount());
		dialog(delete).findViewById(R.id.ok).performClick();
		assertEquals(0, list.getCount());
		assertNull(dao.findMode("555"));
	}
}
