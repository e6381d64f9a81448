package com.lf.view.tools.settings;

import android.content.Context;
import android.widget.RadioButton;

/**
 * The radio mark of a setting row or list, drawn with SettingsStyle's radio drawable.
 */
public class RadioButtonModule extends RadioButton {

	public RadioButtonModule(Context context) {
		super(context);
		setClickable(false);
		setFocusable(false);
		if (SettingsStyle.radioDrawable != 0) {
			setButtonDrawable(SettingsStyle.radioDrawable);
		}
	}
}
