package com.fentalix.screensaver.view.saver.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.fentalix.screensaver.view.saver.BaseScreenActivity;
import com.fentalix.screensaver.view.saver.SaverManager;

/**
 * Base of the lock screen shown over the system keyguard. It loads the applied theme into the
 * shared SaverManager and tells its callback when the system tool bar covers the screen.
 */
public abstract class GlobalScreenActivity extends BaseScreenActivity {
	private ScreenCallback screenCallback;

	protected abstract ScreenCallback createScreenCallback();

	@Override
	public void onCreate(Bundle bundle) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		screenCallback = createScreenCallback();
		super.onCreate(bundle);
	}

	/**
	 * Makes dir the theme of this screen and loads its modules into the shared manager, which the
	 * lock-screen layout draws.
	 */
	public void loadScreen(String dir) {
		setModuleCode(dir);
		SaverManager manager = SaverManager.getInstance(this);
		manager.clearModules();
		manager.refreshModules(dir);
	}

	public String getScreenCache() {
		return getModuleCode();
	}

	protected void unlock(Intent intent) {
		handleUnlockIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus && screenCallback instanceof ToolbarListener) {
			((ToolbarListener) screenCallback).onToolbarShown();
		}
	}
}
