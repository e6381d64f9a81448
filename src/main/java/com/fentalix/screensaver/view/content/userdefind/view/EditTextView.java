/*
 * Wraps the inflated layout_userdefind_edit_text layout so it can be used in XML as one widget
 * that fills this view.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.R;

/**
 * 自定义输入框控件
 */
public class EditTextView extends LinearLayout {
    /**
     * The child is not kept in a field, so later lookups go through findViewById on this view.
     */
    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        View editView = View.inflate(getContext(), R.layout(getContext(),
                        "layout_userdefind_edit_text"), null);

        addView(editView, params);
    }
}
