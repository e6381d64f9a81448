package com.lf.view.tools.settings;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The check box of an on/off setting row, drawn with SettingsStyle's check box drawable.
 */
public class CheckBoxModule extends CheckBox {

	public CheckBoxModule(Context context) {
		super(context);
		setFocusable(false);
		if (SettingsStyle.checkboxDrawable != 0) {
			setButtonDrawable(SettingsStyle.checkboxDrawable);
		}
	}
}
