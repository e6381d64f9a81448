package com.fentalix.screensaver.view.saver.baibianmodule;

import com.fentalix.screensaver.controler.tools.DownloadCallback;

final class FailureNotifier implements Runnable {
	private final DownloadCallback callback;
	private final Object[] results;

	FailureNotifier(ResourceLoadCallback owner, DownloadCallback callback, Object[] results) {
		this.callback = callback;
		this.results = results;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onResult(null, (String) results[1]);
		}
	}
}
