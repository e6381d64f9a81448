/*
 * Receives one user's info from UserInfoCallback, or a failure from UserCenter. It caches the user
 * in UserStore when the load succeeded, then posts a DesignerPostTask so the caller's callback
 * runs on the main looper.
 */
package com.fentalix.designer;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class DesignerLoadCallback implements ResultCallback {
	private DesignerManager manager;
	private final ResultCallback callback;
	DesignerLoadCallback (DesignerManager manager, ResultCallback finishCallback) {
		this.manager = manager;
		this.callback = finishCallback;
	}
	@Override
	public final void onResult(boolean success, Object result) {
		if(success) {
			// The result is cast only on success; on a setup failure it holds the exception text
			// instead.
			UserStore.getInstance().addUser((UserInfo)result);
		}
		manager.handler.post((new DesignerPostTask(this, this.callback, success, result)));
	}
}
