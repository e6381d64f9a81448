/*
 * On click, marks the home-screen settings as changed and calls PushUtils.openAppSettings. Only
 * when that call returns true are the buttons switched: the clear button shows its off image and
 * is disabled, and the set button shows its on image and is enabled.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.lf.mm.control.money.PushUtils;

final class SetLauncherClickListener implements View.OnClickListener {

	private SettingsHomesActivity activity;

	SetLauncherClickListener(SettingsHomesActivity settingsHomesActivity) {
		this.activity = settingsHomesActivity;
	}

	public final void onClick(View v) {
		SettingsHomesActivity.setSettingChanged(
				this.activity, true);
		if (PushUtils.openAppSettings(
				this.activity)) {
			this.activity.clearLauncherButton
					.setImageResource(com.fentalix.tool.R.drawable(this.activity,
							"settings_dialog_clearlauncher_off"));
			this.activity.setLauncherButton
					.setImageResource(com.fentalix.tool.R.drawable(this.activity,
							"settings_dialog_setlauncher_on"));
			this.activity.clearLauncherButton
					.setEnabled(false);
			this.activity.setLauncherButton
					.setEnabled(true);
		}
	}
}
