/*
 * Loads the next page of sounds from LockSoundActivity each time the OnCycleListener fires.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.view.tools.view.OnCycleListener;

final class SoundExitCallback implements OnCycleListener {
	private LockSoundActivity activity;

	SoundExitCallback(LockSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCycle() {
		activity.loadNextPage();
	}
}
