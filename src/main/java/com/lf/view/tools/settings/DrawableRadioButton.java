package com.lf.view.tools.settings;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A row with a radio mark and a title; DrawableRadioGroup checks it on a click.
 */
public class DrawableRadioButton extends LinearLayout {

	private RadioButtonModule radio;
	private ContentTextView titleView;

	public DrawableRadioButton(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		if (SettingsStyle.radioButtonBackground != 0) {
			setBackgroundResource(SettingsStyle.radioButtonBackground);
		}
		radio = new RadioButtonModule(context);
		addView(radio);
		titleView = new ContentTextView(context);
		addView(titleView);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setRadioChecked(boolean checked) {
		radio.setChecked(checked);
	}

	public boolean isRadioChecked() {
		return radio.isChecked();
	}
}
