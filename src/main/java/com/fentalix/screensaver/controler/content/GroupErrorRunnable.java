/*
 * Reports a failed group request to the listener on the handler thread, passing the fixed id "9"
 * and the status string from slot 1 of the task result.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class GroupErrorRunnable implements Runnable {
	private final DownloadListener callback;
	private final Object[] args;

	GroupErrorRunnable(GroupResponseHandler parent, DownloadListener callback, Object[] args) {
		this.callback = callback;
		this.args = args;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onResult(
					"9",
					(String) args[1]);
		}
	}

}
