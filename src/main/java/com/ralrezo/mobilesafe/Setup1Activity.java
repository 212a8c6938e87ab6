/*
 * Runs the first step of the setup wizard. On next it starts Setup2Activity and finishes itself,
 * so back does not return here. It then plays the forward slide animation.
 */
package com.ralrezo.mobilesafe;

import android.content.Intent;
import android.os.Bundle;

public class Setup1Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup1);
	}

	@Override
	public void showNext() {
		Intent intent = new Intent(this, Setup2Activity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.trans_in, R.anim.trans_out);
	}

	@Override
	public void showPre() {
		// the first step: its layout has no previous button
	}
}
