package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Panel of the lock screen that holds the tool bar or the password views.
 */
public class ContainerLayout extends RelativeLayout {

	public ContainerLayout(Context context) {
		super(context);
	}

	public ContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContainerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
