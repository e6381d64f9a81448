/*
 * Locks PersonalActivity's resource list while a download runs and unlocks it when the result
 * arrives, then passes the file path to handleLoadStatus.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class PersonalActivityCallback extends DownloadListener {
	private PersonalActivity activity;

	PersonalActivityCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.resourceList.setEnabled(false);
	}

	@Override
	public final void onResult(final String msg, final String filePath) {
		activity.resourceList.setEnabled(true);
		activity.handleLoadStatus(filePath);
	}
}
