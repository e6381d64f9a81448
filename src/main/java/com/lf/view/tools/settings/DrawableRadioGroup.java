package com.lf.view.tools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds DrawableRadioButtons of which one is checked: a click checks the button, unchecks the
 * others and tells the listener the button's id.
 */
public class DrawableRadioGroup extends LinearLayout {

	private StateChangeListener listener;

	public DrawableRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRadioCheckedListener(StateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		if (child instanceof DrawableRadioButton) {
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					check((DrawableRadioButton) v);
				}
			});
		}
	}

	private void check(DrawableRadioButton button) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof DrawableRadioButton) {
				((DrawableRadioButton) child).setRadioChecked(child == button);
			}
		}
		if (listener != null) {
			listener.onMusicStateChanged(button.getId());
		}
	}
}
