/*
 * Posted to the main-looper handler when the list request fails; forwards its message to the run's
 * result listener.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class FailureNotifier implements Runnable {
	private final DownloadListener callback;
	private final Object[] results;

	FailureNotifier(ResourceLoadCallback owner, DownloadListener callback, Object[] results) {
		this.callback = callback;
		this.results = results;
	}

	@Override
	public void run() {
		if (callback != null) {
			// results[1] holds the message string set by ResourceDownloadListener, such as
			// server_err or download_err.
			callback.onResult(null, (String) results[1]);
		}
	}
}
