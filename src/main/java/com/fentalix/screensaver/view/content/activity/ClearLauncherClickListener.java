/*
 * On click, marks the home-screen settings as changed, turns off this app's launcher through
 * LaunchManager, and then calls PushUtils.startHomeResolver with the activity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.LaunchManager;

final class ClearLauncherClickListener implements View.OnClickListener {
	private SettingsHomesActivity activity;

	ClearLauncherClickListener(SettingsHomesActivity settingsHomesActivity) {
		this.activity = settingsHomesActivity;
	}

	public final void onClick(View v) {
		SettingsHomesActivity.setSettingChanged(
				this.activity, true);
		LaunchManager.getInstance(this.activity)
				.disableLauncher();
		PushUtils.startHomeResolver(this.activity);
	}
}
