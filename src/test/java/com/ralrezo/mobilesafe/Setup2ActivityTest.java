/*
 * Drives the second setup step and its neighbours under Robolectric. It checks that the SIM
 * binding item writes and clears the "sim" preference, and that the step buttons open the right
 * neighbouring step with the right transition. The helpers run an activity through its lifecycle,
 * click a button found by its visible text, read back the activity that click started, and check
 * that the step finished with a given pair of animations. Tests and activities meet through the
 * shared "config" preferences.
 */
package com.ralrezo.mobilesafe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ralrezo.mobilesafe.ui.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Setup2ActivityTest {
	/**
	 * This is the same "config" file the activities read, so writes here reach them and their
	 * writes can be checked here.
	 */
	private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);

	private static <T extends Activity> T open(Class<T> step) {
		// setup() takes the activity through create, start and resume, so its views exist and
		// accept clicks.
		return Robolectric.buildActivity(step).setup().get();
	}

	// taps the step's button with that text; returns the step it opened, or null
	private static String tap(Activity step, String button) {
		ArrayList<View> found = new ArrayList<View>();
		step.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		// If no view carries the text, get(0) throws and the test fails, rather than the helper
		// returning null.
		found.get(0).performClick();
		// This is null when the click started nothing, as when a toast refuses to move on.
		Intent next = shadowOf(step).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * The step must be finishing and must have queued exactly this enter and exit pair, as
	 * recorded by overridePendingTransition.
	 */
	private static void assertLeft(Activity step, int in, int out) {
		assertTrue(step.isFinishing());
		assertEquals(in, shadowOf(step).getPendingTransitionEnterAnimationResourceId());
		assertEquals(out, shadowOf(step).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void bindingStoresTheSimSerialAndTappingAgainClearsIt() {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// The activity reads this shadowed serial when binding, and the same value is expected
		// back in the preference.
		shadowOf(tm).setSimSerialNumber("898600123");
		SettingItemView sim = open(Setup2Activity.class).findViewById(R.id.sim_bind);
		assertFalse(sim.isChecked());
		sim.performClick();
		assertEquals("898600123", sp.getString("sim", null));
		// A fresh instance shows that the checked state comes from the stored preference, not from
		// the view that was clicked.
		sim = open(Setup2Activity.class).findViewById(R.id.sim_bind);
		assertTrue(sim.isChecked());
		assertEquals("sim卡已绑定", ((TextView) sim.findViewById(R.id.tv_desc)).getText().toString());
		// Clicking a checked item unbinds it: the key is removed, so getString falls back to null.
		sim.performClick();
		assertFalse(sim.isChecked());
		assertNull(sp.getString("sim", null));
	}

	@Test
	public void nextOpensStep3OnlyWithABoundSim() {
		Setup2Activity step = open(Setup2Activity.class);
		// With no "sim" key, the click starts nothing, shows a toast and leaves the step open.
		assertNull(tap(step, "下一步"));
		assertEquals("请绑定SIM卡", ShadowToast.getTextOfLatestToast());
		assertFalse(step.isFinishing());
		// commit writes synchronously, and the same open step sees the value on its next click, so
		// the check runs at click time.
		sp.edit().putString("sim", "898600123").commit();
		assertEquals(Setup3Activity.class.getName(), tap(step, "下一步"));
		// Forward moves use trans_in/trans_out and backward moves use trans_pre_in/trans_pre_out.
		assertLeft(step, R.anim.trans_in, R.anim.trans_out);
	}

	@Test
	public void previousOpensStep1() {
		Setup2Activity step = open(Setup2Activity.class);
		assertEquals(Setup1Activity.class.getName(), tap(step, "上一步"));
		assertLeft(step, R.anim.trans_pre_in, R.anim.trans_pre_out);
	}

	@Test
	public void theStepsEitherSideLeadToStep2() {
		// Typed as Activity so the one variable can hold both neighbouring steps.
		Activity step = open(Setup1Activity.class);
		assertEquals(Setup2Activity.class.getName(), tap(step, "下一步"));
		assertLeft(step, R.anim.trans_in, R.anim.trans_out);
		step = open(Setup3Activity.class);
		assertEquals(Setup2Activity.class.getName(), tap(step, "上一步"));
		assertLeft(step, R.anim.trans_pre_in, R.anim.trans_pre_out);
	}
}
