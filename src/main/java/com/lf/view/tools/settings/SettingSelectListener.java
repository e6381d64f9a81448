package com.lf.view.tools.settings;

/**
 * Told the value chosen in a SettingsSoundLayout.
 */
public interface SettingSelectListener {

	public void onSettingSelected(int value);
}
