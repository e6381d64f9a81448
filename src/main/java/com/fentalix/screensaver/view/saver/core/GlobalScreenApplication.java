package com.fentalix.screensaver.view.saver.core;

import android.app.Application;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforCenter;

/**
 * Base application of the lock screen. Modules of a theme reach the settings and the live data
 * without a context, so both are created here before any lock screen is shown.
 */
public class GlobalScreenApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SettingsStore.getInstance(this);
		InforCenter.getInstance(this);
	}

	/**
	 * Starts listening for the screen going off, so the lock screen comes up also when the app
	 * process was started without the welcome screen.
	 */
	protected void initialize() {
		ScreenStateMonitor.getInstance(this).register();
	}
}
