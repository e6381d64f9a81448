package com.fentalix.screensaver.view.saver.core;

import com.fentalix.tool.ServerUrl;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.tools.NDKApplication;

/**
 * Base application of the lock screen. Modules of a theme reach the settings and the live data
 * without a context, so both are created here before any lock screen is shown.
 */
public class GlobalScreenApplication extends NDKApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		ServerUrl.init(this);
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
