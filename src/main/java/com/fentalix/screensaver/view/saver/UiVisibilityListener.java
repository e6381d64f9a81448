/*
 * Asks the activity to refresh when the system UI visibility changes.
 */
package com.fentalix.screensaver.view.saver;

import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	private BaseScreenActivity activity;

	UiVisibilityListener(BaseScreenActivity baseScreenActivity) {
		this.activity = baseScreenActivity;
	}

	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// Bit 0x2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, so the refresh runs only when the
		// navigation bar is showing again.
		if ((visibility & 0x2) == 0)
			BaseScreenActivity.postRefresh(this.activity);
	}
}
