package com.lf.view.tools.settings;

import android.content.Context;
import android.widget.Button;

/**
 * Button of the settings dialogs, with SettingsStyle's button background and text style.
 */
public class SettingsButton extends Button {

	public SettingsButton(Context context) {
		super(context);
		if (SettingsStyle.buttonBackground != 0) {
			setBackgroundResource(SettingsStyle.buttonBackground);
		}
		if (SettingsStyle.buttonTextStyle != 0) {
			setTextAppearance(context, SettingsStyle.buttonTextStyle);
		}
	}
}
