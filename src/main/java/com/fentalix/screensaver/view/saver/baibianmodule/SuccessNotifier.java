package com.fentalix.screensaver.view.saver.baibianmodule;

import com.fentalix.screensaver.controler.tools.DownloadCallback;

final class SuccessNotifier implements Runnable {
	private final DownloadCallback callback;

	SuccessNotifier(SingleResourceCallback owner, DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onResult(null,
					"success");
		}
	}
}
