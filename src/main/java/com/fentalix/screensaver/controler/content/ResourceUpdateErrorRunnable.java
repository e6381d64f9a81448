/*
 * Reports a failed update request to the listener on the handler thread, with the fixed id "-11"
 * and the status string from slot 1 of the task result.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceUpdateErrorRunnable implements Runnable {
	private final DownloadListener callback;
	private final Object[] args;

	ResourceUpdateErrorRunnable(ResourceUpdateHandler parent, DownloadListener callback, Object[] args) {
		this.callback = callback;
		this.args = args;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onResult(
					"-11",
					(String) args[1]);
		}
	}

}
