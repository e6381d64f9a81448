/*
 * Sends taps on LockSoundActivity's back image and complete button to finish(), and taps on the
 * failure text to loadNextPage().
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.View;

final class LockSoundClickListener implements View.OnClickListener {
	private LockSoundActivity activity;

	LockSoundClickListener(LockSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Views are matched by identity, and other views are ignored.
		if (v == activity.backImage) {
			activity.finish();
		} else if (v == activity.failText) {
			activity.loadNextPage();
		} else if (v == activity.completeButton) {
			activity.finish();
		}
	}
}
