/*
 * Reports a failed untyped list request to the listener on the handler thread, using an empty
 * group id and the status string from slot 1.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceListUntypedErrorRunnable implements Runnable {
	private final DownloadListener callback;
	private final Object[] args;

	ResourceListUntypedErrorRunnable(ResourceListUntypedHandler parent, DownloadListener callback, Object[] args) {
		this.callback = callback;
		this.args = args;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onResult("", (String) args[1]);
		}
	}
}
