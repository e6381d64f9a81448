/*
 * On click, disables the launcher through LaunchManager and swaps the banner for the settings
 * panel. bannerView becomes GONE, giving up its space, and settingsPanel is shown; unlike the
 * other launcher listeners, it does not mark the settings as changed.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.LaunchManager;

final class HideBannerClickListener implements View.OnClickListener {
	private SettingsHomesActivity activity;

	HideBannerClickListener(SettingsHomesActivity settingsHomesActivity) {
		this.activity = settingsHomesActivity;
	}

	public final void onClick(View v) {
		LaunchManager.getInstance(this.activity)
				.disableLauncher();
		this.activity.bannerView
				.setVisibility(View.GONE);
		this.activity.settingsPanel
				.setVisibility(View.VISIBLE);
	}
}
