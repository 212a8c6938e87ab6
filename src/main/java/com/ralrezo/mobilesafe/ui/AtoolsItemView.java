/*
 * Shows one item row: the view inflates its own item layout as a child of itself and shows a label
 * in the inner TextView. Only the XML constructor sets that label, from a custom "text" attribute.
 */
package com.ralrezo.mobilesafe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrezo.mobilesafe.R;

//高级工具下方的Item布局
public class AtoolsItemView extends RelativeLayout {
    private String item;
    private TextView atools_item;

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to this view, so the TextView is
        // looked up from it.
        View relView = View.inflate(context, R.layout.atools_item_view, this);
        atools_item = relView.findViewById(R.id.atools_item_tv);
    }

    public AtoolsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //有属性集合参数的构造函数，从布局的text属性读取显示文字
    public AtoolsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // If the layout omits the attribute, item is null and the label stays empty.
        item = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.ralrezo.mobilesafe", "text");
        atools_item.setText(item);
    }

    public AtoolsItemView(Context context) {//通过代码创建对象时调用
        super(context);
        initView(context);
    }

}
