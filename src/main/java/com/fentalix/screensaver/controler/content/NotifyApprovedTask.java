/*
 * Runnable that reports approval by calling the stored listener with onResult(true, null) on
 * whatever thread runs it. The ApproveResultCallback argument is not kept.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class NotifyApprovedTask implements Runnable {
	
	NotifyApprovedTask(ApproveResultCallback approveResultCallback, ResultCallback resultCallback) {
		this.listener = resultCallback;
	}

	@Override
	public final void run() {
		this.listener.onResult(true, null);
	}
	private final ResultCallback listener;
};
