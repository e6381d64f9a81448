/*
 * Posted to the main-looper handler after the last item succeeds; reports success to the run's
 * listener, which then records the completed run.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class SuccessNotifier implements Runnable {
	private final DownloadListener callback;

	SuccessNotifier(SingleResourceCallback owner, DownloadListener callback) {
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
