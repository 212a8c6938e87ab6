/*
 * Runs the last step of this wizard. On previous it starts Setup2Activity again and finishes
 * itself, so the steps never stack up. It then plays the backward slide animation, the mirror of
 * the forward one.
 */
package com.ralrezo.mobilesafe;

import android.content.Intent;
import android.os.Bundle;

public class Setup3Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup3);
	}

	@Override
	public void showNext() {
		// the last step of this wizard: its layout has no next button
	}

	@Override
	public void showPre() {
		Intent intent = new Intent(this, Setup2Activity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.trans_pre_in, R.anim.trans_pre_out);
	}
}
