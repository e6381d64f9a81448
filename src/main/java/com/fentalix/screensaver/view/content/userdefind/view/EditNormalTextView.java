/*
 * Wraps the inflated layout_userdefind_edit_text_one layout so it can be placed in XML as a single
 * widget.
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
public class EditNormalTextView extends LinearLayout {
    private View editView;

    /**
     * The inflated child fills this view in both directions and is kept in editView.
     */
    public EditNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        editView = View.inflate(getContext(),
                R.layout(getContext(), "layout_userdefind_edit_text_one"), null);
        addView(editView, params);
    }

}
