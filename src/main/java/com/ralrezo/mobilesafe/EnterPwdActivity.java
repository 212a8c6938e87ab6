/*
 * Locks the screen until the app lock's password is typed. onCreate shows the icon and label of
 * the package named in the intent. click hashes the typed text with MD5Tools and compares it with
 * the stored "watchDogPwd". On a match it broadcasts the package to WatchDaoService so the
 * watchdog stops reopening this screen for it. Back never returns to the locked app.
 */
package com.ralrezo.mobilesafe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrezo.mobilesafe.service.WatchDaoService;
import com.ralrezo.mobilesafe.utils.MD5Tools;

/**
 * The lock screen that WatchDaoService opens over a locked app, named by the "packname" extra.
 */
public class EnterPwdActivity extends Activity {
	private String packname;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_pwd);
		password = findViewById(R.id.password);
		// Kept in a field because click sends it back to the watchdog as the package to let
		// through.
		packname = getIntent().getStringExtra("packname");
		PackageManager pm = getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(packname, 0);
			((ImageView) findViewById(R.id.iv_icon)).setImageDrawable(info.loadIcon(pm));
			((TextView) findViewById(R.id.tv_name)).setText(info.loadLabel(pm));
		} catch (NameNotFoundException e) {
			// an app that is gone: the screen shows no icon and no label
		}
	}

	// the unlock button's handler (android:onClick)
	public void click(View view) {
		String pwd = password.getText().toString().trim();
		String saved = getSharedPreferences("config", MODE_PRIVATE).getString("watchDogPwd", null);
		// Only the hex digest is stored, so the typed text is hashed before comparing. When no
		// password is saved, saved is null and equals is always false, so nothing unlocks.
		if (MD5Tools.MD5Password(pwd).equals(saved)) {
			// tell the watchdog to let this app through
			Intent intent = new Intent(WatchDaoService.ACTION_TEMP_STOP);
			// Limits the broadcast to this app's own package, which matches WatchDaoService
			// registering its receiver as not exported.
			intent.setPackage(getPackageName());
			intent.putExtra("packname", packname);
			sendBroadcast(intent);
			// Closes the lock screen so the locked app underneath comes back to the front.
			finish();
		} else {
			Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// the locked app stays closed: back goes to the home screen
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		// Finishing as well removes the lock screen from the task, so it is not waiting when the
		// user comes back.
		finish();
	}
}
