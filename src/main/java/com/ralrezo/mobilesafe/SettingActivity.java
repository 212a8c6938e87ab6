/*
 * Settings screen where each switch row reflects either a flag in the "config" preferences or
 * whether a background service is running. onCreate restores the stored auto-update flag and
 * address-style index, then JudgeServiceIsAlive sets the three service switches from the services'
 * running state; onResume repeats that check. onClick flips a switch and starts or stops the
 * matching service. The watch dog switch instead goes through password dialogs that store an MD5
 * hash under "watchDogPwd" before starting the service and check it before stopping. The
 * address-style picker is usable only while the address service runs.
 */
package com.ralrezo.mobilesafe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrezo.mobilesafe.service.AddressService;
import com.ralrezo.mobilesafe.service.CallSmsSafeService;
import com.ralrezo.mobilesafe.service.WatchDaoService;
import com.ralrezo.mobilesafe.ui.SettingClickView;
import com.ralrezo.mobilesafe.ui.SettingItemView;
import com.ralrezo.mobilesafe.utils.MD5Tools;
import com.ralrezo.mobilesafe.utils.ServiceUtils;

public class SettingActivity extends Activity implements OnClickListener {
	protected static final String TAG = "SettingActivity";
	private SettingItemView siv_update;
	private SettingItemView siv_number_address;
	private SettingClickView scv_click_address;
	private SettingItemView siv_call_sms_safe;
	private SettingItemView siv_watch_dog;
	
	private TextView tv_title;
	private EditText et_enter_password;
	private EditText et_confirm_password;
	private Button ok;
	private Button cancle;
	/**
	 * Shared by both password dialogs; their OK and cancel listeners dismiss whichever dialog was
	 * created last, which is assigned just before it is shown.
	 */
	private AlertDialog dialog;
	private SharedPreferences sp;
	/**
	 * One editor is reused for every write, and each change is committed right away so it survives
	 * the activity closing.
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * The same Intent starts and stops WatchDaoService, so stopService targets the service that
	 * the setup dialog started.
	 */
	private Intent watchDog;
	/**
	 * Indexed by the stored "which" preference, which picks both the row description and the
	 * preselected entry in the style picker.
	 */
	private String[] items = { "半透明", "活力橙", "卫士蓝", "金属灰", "苹果绿" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		watchDog = new Intent(this,WatchDaoService.class);
		editor = sp.edit();
		siv_update = findViewById(R.id.siv_update);
		
		siv_update.setOnClickListener(this);

		siv_number_address = findViewById(R.id.siv_number_address);

		siv_number_address.setOnClickListener(this);

		scv_click_address = findViewById(R.id.scv_click_address);
		scv_click_address.setOnClickListener(this);

		siv_call_sms_safe = findViewById(R.id.siv_call_sms_safe);
		siv_call_sms_safe.setOnClickListener(this);

		siv_watch_dog = findViewById(R.id.siv_watch_dog);
		siv_watch_dog.setOnClickListener(this);

		// A missing "checked" key reads as false, so auto-update shows as off until the user turns
		// it on.
		if (sp.getBoolean("checked", false)) {
			siv_update.setChecked(true);
			siv_update.setDesc("自动更新已开启");		

		} else {
			siv_update.setChecked(false);
			siv_update.setDesc("自动更新已关闭");
			
		}
		int which = sp.getInt("which", 0);
		scv_click_address.setDesc(items[which]);

		// Service switches are never saved to preferences; their state comes only from whether
		// each service is running.
		JudgeServiceIsAlive();

	}

	private void JudgeServiceIsAlive() {
		// 按服务的运行状态刷新各开关
		boolean isRuning = ServiceUtils.serviceIsRuning(this,
				"com.ralrezo.mobilesafe.service.AddressService");
		// The style picker is made clickable and given the t_white background only while the
		// address service runs; otherwise it is greyed with g_white.
		if (isRuning) {
			siv_number_address.setChecked(true);
			siv_number_address.setDesc("号码归属地显示已开启");
			scv_click_address.setClickable(true);
			scv_click_address.setBackgroundColor(getResources().getColor(
					R.color.t_white));

		} else {
			siv_number_address.setChecked(false);
			siv_number_address.setDesc("号码归属地显示已关闭");
			scv_click_address.setClickable(false);
			scv_click_address.setBackgroundColor(getResources().getColor(
					R.color.g_white));
		}

		boolean blackNumber = ServiceUtils.serviceIsRuning(this,
				"com.ralrezo.mobilesafe.service.CallSmsSafeService");
		if (blackNumber) {
			siv_call_sms_safe.setChecked(true);
			siv_call_sms_safe.setDesc("黑名单拦截已开启");
		} else {
			siv_call_sms_safe.setChecked(false);
			siv_call_sms_safe.setDesc("黑名单拦截已关闭");
		}
		
		boolean watchDog = ServiceUtils.serviceIsRuning(this,
				"com.ralrezo.mobilesafe.service.WatchDaoService");
		if (watchDog) {
			siv_watch_dog.setChecked(true);
			siv_watch_dog.setDesc("程序锁保护已开启");
		} else {
			siv_watch_dog.setChecked(false);
			siv_watch_dog.setDesc("程序锁保护已关闭");
		}
	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rerun on every return to the foreground so the switches match services that started or
		// stopped while this screen was hidden.
		JudgeServiceIsAlive();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.siv_update:
			// The toggle decides from the widget's current state, then commits the new value so
			// onCreate shows it next time.
			if (siv_update.isChecked()) {
				siv_update.setChecked(false);
				siv_update.setDesc("自动更新已关闭");
				editor.putBoolean("checked", false);	
			} else {
				siv_update.setChecked(true);
				siv_update.setDesc("自动更新已开启");
				editor.putBoolean("checked", true);
			}
			editor.commit();
			break;
		case R.id.siv_call_sms_safe:
			Intent black = new Intent(this, CallSmsSafeService.class);
			// Only the service is started or stopped here; its running state is itself the setting
			// that JudgeServiceIsAlive reads back.
			if (siv_call_sms_safe.isChecked()) {
				siv_call_sms_safe.setChecked(false);
				siv_call_sms_safe.setDesc("黑名单拦截已关闭");
				stopService(black);
			} else {
				siv_call_sms_safe.setChecked(true);
				siv_call_sms_safe.setDesc("黑名单拦截已开启");
				startService(black);
			}
			break;
		case R.id.siv_number_address:
			Intent intent = new Intent(this, AddressService.class);
			// Enabling or disabling the picker here mirrors JudgeServiceIsAlive, so the two paths
			// leave the row in the same state.
			if (siv_number_address.isChecked()) {
				siv_number_address.setChecked(false);
				siv_number_address.setDesc("号码归属地显示已关闭");
				scv_click_address.setClickable(false);
				scv_click_address.setBackgroundColor(getResources().getColor(
						R.color.g_white));
				// 取消服务
				stopService(intent);
			} else {
				siv_number_address.setChecked(true);
				siv_number_address.setDesc("号码归属地显示已开启");
				scv_click_address.setClickable(true);
				scv_click_address.setBackgroundColor(getResources().getColor(
						R.color.t_white));
				// 开启服务
				startService(intent);
			}

			break;
		case R.id.scv_click_address:
			// The stored index preselects the current choice; for example, 2 marks the third
			// label.
			int i = sp.getInt("which", 0);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("归属地提示框风格");
			builder.setSingleChoiceItems(items, i,
					new DialogInterface.OnClickListener() {

						// Picking an item saves and closes at once, with no separate confirm
						// button.
						public void onClick(DialogInterface dialog, int which) {
							scv_click_address.setDesc(items[which]);
							editor.putInt("which", which);
							editor.commit();
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			break;
		case R.id.siv_watch_dog:
			// 输入密码对话框
			if (siv_watch_dog.isChecked()) {
				// A checked switch means a password hash is stored, so turning protection off asks
				// for it; an unchecked switch leads to setting a new one.
				showEnterDialog();
			} else {
				showSetupDialog();
			}
			break;
		}
	}

	private void showEnterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_enter_pwd, null);
		tv_title = view.findViewById(R.id.tv_title);
		tv_title.setText("取消程序锁");
		et_enter_password = view
				.findViewById(R.id.et_enter_password);

		ok = view.findViewById(R.id.ok);
		cancle = view.findViewById(R.id.cancle);
		cancle.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The stored value is the MD5 of the password, so the trimmed input is hashed the
				// same way and the two hashes are compared.
				String password = sp.getString("watchDogPwd", null);
				String enter_password = et_enter_password.getText().toString()
						.trim();
				if (MD5Tools.MD5Password(enter_password).equals(password)) {
					dialog.dismiss();
					siv_watch_dog.setChecked(false);
					siv_watch_dog.setDesc("程序锁保护已关闭");
					stopService(watchDog);
					// Clearing the hash makes the next enable go through the setup dialog again.
					editor.putString("watchDogPwd", null);
					editor.commit();
					
				} else {
					Toast.makeText(SettingActivity.this, "密码不正确", Toast.LENGTH_SHORT).show();
					// A wrong password clears the field and leaves the dialog open for another
					// try.
					et_enter_password.setText("");
				}

			}
		});
		dialog = builder.create();
		// Zero spacing lets the custom layout fill the dialog without the default padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();		
	}

	private void showSetupDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_setup_pwd, null);
		tv_title = view.findViewById(R.id.tv_title);
		tv_title.setText("设置程序锁密码");
		et_enter_password = view
				.findViewById(R.id.et_enter_password);
		et_confirm_password = view
				.findViewById(R.id.et_confirm_password);
		ok = view.findViewById(R.id.ok);
		cancle = view.findViewById(R.id.cancle);
		cancle.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				String enter_password = et_enter_password.getText().toString()
						.trim();
				String confirm_password = et_confirm_password.getText()
						.toString().trim();
				// Both fields are checked after trimming, so input made only of spaces counts as
				// empty.
				if (!enter_password.isEmpty() && !confirm_password.isEmpty()) {
					if (enter_password.equals(confirm_password)) {
						// The hash is committed before the service starts, so it is already stored
						// when the user later tries to turn protection off.
						editor.putString("watchDogPwd", MD5Tools.MD5Password(enter_password));
						editor.commit();
						dialog.dismiss();
						siv_watch_dog.setChecked(true);
						siv_watch_dog.setDesc("程序锁保护已开启");
						startService(watchDog);
					} else {
						Toast.makeText(SettingActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
						et_enter_password.setText("");
						et_confirm_password.setText("");
					}
				} else {
					Toast.makeText(SettingActivity.this, "密码为空",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();		
	}
}
