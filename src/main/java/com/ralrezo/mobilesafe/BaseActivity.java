/*
 * Holds the plumbing shared by the setup wizard's steps. onCreate opens the private "config"
 * preferences into sp before a subclass sets its layout. The next and pre click handlers forward
 * to the abstract showNext and showPre that each step implements.
 */
package com.ralrezo.mobilesafe;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * The base of the setup wizard's steps: the "config" preferences, and the handlers of a step's
 * next and previous buttons (android:onClick in the step's layout).
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Set only in onCreate, so a subclass must call super.onCreate before it reads or writes
	 * preferences.
	 */
	protected SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
	}

	public abstract void showNext();

	public abstract void showPre();

	public void next(View view) {
		showNext();
	}

	public void pre(View view) {
		showPre();
	}
}
