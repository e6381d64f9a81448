/*
 * Moves the end of a best-designer load onto DesignerManager's handler. Whatever the outcome, it
 * posts a DesignerListTask carrying the success flag and the requested count, and drops the result
 * object.
 */
package com.fentalix.designer;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class DesignerListCallback implements ResultCallback {
	final DesignerManager manager;
	private final ResultCallback callback;
	private final int count;
	DesignerListCallback (DesignerManager manager, ResultCallback finishCallback, int count) {
		this.manager = manager;
		this.callback = finishCallback;
		this.count = count;
	}
	@Override
	public final void onResult(boolean success, Object result) {
		manager.handler.post(new DesignerListTask(this, this.callback, success, this.count));
	}
}
