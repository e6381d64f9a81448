/*
 * Forwards every cycle event to PasswordSkinActivity.loadNextPage, so each cycle requests the next
 * page of skins.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.view.tools.view.OnCycleListener;

final class RefreshCallback implements OnCycleListener {

	private PasswordSkinActivity activity;

	RefreshCallback(PasswordSkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCycle() {
		activity.loadNextPage();
	}

}
