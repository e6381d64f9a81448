package com.fentalix.screensaver.controler.content;

import android.content.Context;

/**
 * The directory of the lock screen in use, kept across processes. "" when none is kept.
 */
final class AppliedPathStore {

	private AppliedPathStore() {
	}

	static String getStoredPath(Context context) {
		return context.getSharedPreferences("applied_path", Context.MODE_MULTI_PROCESS).getString("path", "");
	}

	static void setStoredPath(Context context, String path) {
		context.getSharedPreferences("applied_path", Context.MODE_MULTI_PROCESS).edit().putString("path", path).commit();
	}
}
