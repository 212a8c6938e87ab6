/*
 * Second wizard step, binding the SIM card. Tapping the row saves the SIM serial under "sim" in
 * the preferences inherited from BaseActivity, or clears it. showNext refuses to advance until a
 * non-empty value is stored, and showPre goes back to the first step.
 */
package com.ralrezo.mobilesafe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ralrezo.mobilesafe.ui.SettingItemView;

public class Setup2Activity extends BaseActivity implements OnClickListener {

	private SettingItemView sim_bind;
	private TelephonyManager tm;
	private String sim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup2);
		
		tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		sim_bind = findViewById(R.id.sim_bind);
		sim_bind.setOnClickListener(this);
		// Any stored non-empty serial counts as bound; the serial is not compared with the current
		// card.
		sim = sp.getString("sim", null);
		if(TextUtils.isEmpty(sim)){
			sim_bind.setChecked(false);
			sim_bind.setDesc("sim卡没有绑定");
		}else{
			sim_bind.setChecked(true);
			sim_bind.setDesc("sim卡已绑定");
		}
	}

	public void onClick(View v) {
		SharedPreferences.Editor editor = sp.edit();
		if (sim_bind.isChecked()) {
			sim_bind.setChecked(false);
			sim_bind.setDesc("sim卡没有绑定");
			editor.putString("sim", null);
		} else {
			sim_bind.setChecked(true);
			sim_bind.setDesc("sim卡已绑定");
			editor.putString("sim", tm.getSimSerialNumber());
		}
		editor.commit();
	}

	@Override
	public void showNext() {
		// Re-read from preferences rather than taken from the switch, so a null or empty saved
		// serial still blocks moving on even when the row shows bound.
		sim = sp.getString("sim", null);
		if(TextUtils.isEmpty(sim)){
			Toast.makeText(this, "请绑定SIM卡", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent(this, Setup3Activity.class);
			startActivity(intent);
			// finish keeps wizard steps from piling up on the back stack, and the transition is
			// applied right after the switch.
			finish();
			overridePendingTransition(R.anim.trans_in, R.anim.trans_out);
		}
	}

	@Override
	public void showPre() {
		Intent intent = new Intent(this, Setup1Activity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.trans_pre_in, R.anim.trans_pre_out);
	}
}
