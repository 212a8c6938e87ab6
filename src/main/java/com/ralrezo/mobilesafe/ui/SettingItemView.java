/*
 * Adds a check box to the settings row. The box only mirrors state: the settings screen sets and
 * reads it through setChecked and isChecked, while taps go to the whole row.
 */
package com.ralrezo.mobilesafe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.ralrezo.mobilesafe.R;

//设置中心带勾选框的条目：点击由整个条目接收，勾选框只显示状态
public class SettingItemView extends SettingClickView {
    private CheckBox cb_update;

    public SettingItemView(Context context, AttributeSet attrs) {
        // The layout must have the parent's tv_title and tv_desc ids as well as cb_update.
        super(context, attrs, R.layout.setting_item_view);
        cb_update = findViewById(R.id.cb_update);
    }

    public boolean isChecked() {
        return cb_update.isChecked();
    }

    public void setChecked(boolean checked) {
        cb_update.setChecked(checked);
    }
}
