package com.fentalix.ad.wrapper.activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings.
 */
final class SettingsOpener {
	private final Context context;

	SettingsOpener(Context context) {
		this.context = context;
	}

	final void open() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
