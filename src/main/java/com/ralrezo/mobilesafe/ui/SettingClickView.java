/*
 * Builds a settings row by inflating a layout into itself. The title comes from the "title"
 * attribute in the app's own namespace, and setDesc changes the description line below it. The
 * protected constructor lets SettingItemView inflate a different layout that keeps the same
 * tv_title and tv_desc ids.
 */
package com.ralrezo.mobilesafe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrezo.mobilesafe.R;

//设置中心的可点击条目：标题取自布局的title属性，下方是描述
public class SettingClickView extends RelativeLayout {
    private TextView tv_desc;

    public SettingClickView(Context context, AttributeSet attrs) {
        // The public constructor used by layouts picks the plain row without a check box.
        this(context, attrs, R.layout.setting_click_view);
    }

    protected SettingClickView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        // The row itself is the root, so the inflated children become its own and findViewById
        // finds them right after.
        View.inflate(context, layout, this);
        tv_desc = findViewById(R.id.tv_desc);
        TextView tv_title = findViewById(R.id.tv_title);
        // Looked up under the app's package namespace, not res-auto. A row without the attribute
        // gets null, which shows as an empty title.
        tv_title.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/com.ralrezo.mobilesafe", "title"));
    }

    public void setDesc(String text) {
        tv_desc.setText(text);
    }
}
