/*
 * Runnable that reports rejection by calling the stored listener with onResult(false, null) on
 * whatever thread runs it. The ApproveResultCallback argument is not kept.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class NotifyRejectedTask implements Runnable {
	
	NotifyRejectedTask(ApproveResultCallback approveResultCallback, ResultCallback resultCallback) {
		this.listener = resultCallback;
	}

	@Override
	public final void run() {
		this.listener.onResult(false, null);
	}
	private final ResultCallback listener;
};
