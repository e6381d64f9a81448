/*
 * Saves and reads string settings in the private shared-preferences file "setting_choose"; writes
 * commit synchronously, and a missing key reads as null.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;

public final class SettingsStore {

	public static void putSetting(Context context, String key, String value) {
		context.getSharedPreferences("setting_choose", Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	public static String getSetting(Context context, String key) {
		return context.getSharedPreferences("setting_choose",
				Context.MODE_PRIVATE).getString(key, null);
	} 
}
