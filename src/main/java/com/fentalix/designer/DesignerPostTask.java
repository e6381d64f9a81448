/*
 * Delivers a finished user-info load to the caller on the main looper, passing the success flag
 * and the result through unchanged; the parent argument is not kept.
 */
package com.fentalix.designer;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class DesignerPostTask implements Runnable {
	private final ResultCallback callback;
	private final boolean success;
	private final Object result;
	DesignerPostTask (
			DesignerLoadCallback parent, 
			ResultCallback finishCallback, 
			boolean success, 
			Object loadResult) {
		this.callback = finishCallback;
		this.success = success;
		this.result = loadResult;
	}
	@Override
	public final void run() {
		callback.onResult(success, result);
	}
	
}
