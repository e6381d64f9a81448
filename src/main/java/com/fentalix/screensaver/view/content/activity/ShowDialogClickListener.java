/*
 * On click, marks the home-screen settings as changed and shows a DesktopChooserDialog; each click
 * builds and shows a new dialog.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.view.content.desktop.DesktopChooserDialog;

final class ShowDialogClickListener implements View.OnClickListener {
	private SettingsHomesActivity activity;

	ShowDialogClickListener(SettingsHomesActivity settingsHomesActivity) {
		this.activity = settingsHomesActivity;
	}

	public final void onClick(View v) {
		SettingsHomesActivity.setSettingChanged(
				this.activity, true);
		new DesktopChooserDialog(this.activity).show();
	}
}
