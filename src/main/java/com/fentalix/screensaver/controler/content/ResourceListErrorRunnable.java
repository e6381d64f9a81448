/*
 * Delivers a failed resource-list request to the listener on the handler thread. It is keyed by
 * the requested group id and carries the status string from slot 1 of the task result.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceListErrorRunnable implements Runnable {
	private final DownloadListener callback;
	private final String groupId;
	private final Object[] args;

	ResourceListErrorRunnable(ResourceListResponseHandler parent, DownloadListener callback, String groupId, Object[] args) {
		this.callback = callback;
		this.groupId = groupId;
		this.args = args;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onResult(groupId, (String)args[1]);
		}
	}
}
