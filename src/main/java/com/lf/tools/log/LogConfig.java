package com.lf.tools.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether log capture is on: it is for a debuggable build of the app.
 */
final class LogConfig {

	private static LogConfig instance;
	private final boolean enabled;

	private LogConfig(Context context) {
		this.enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	static LogConfig getInstance(Context context) {
		if (instance == null) {
			instance = new LogConfig(context.getApplicationContext());
		}
		return instance;
	}

	boolean isEnabled() {
		return enabled;
	}
}
