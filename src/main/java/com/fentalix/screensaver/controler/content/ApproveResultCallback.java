/*
 * Handles the JSON reply to the approval request and reports the outcome to the listener through
 * the setup manager's handler. A reply code of -3 posts NotifyApprovedTask, which calls
 * onResult(true, null). Any other code posts NotifyRejectedTask, which calls onResult(false,
 * null). The reader's content is never inspected.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class ApproveResultCallback extends JsonResponseHandler {

	private final ResultCallback approveListener;
	private ScreenSaverSetupManager screenSaverSetupManager = null;

	ApproveResultCallback(ScreenSaverSetupManager setupManager, ResultCallback resultCallback,
			Context ctx, ResultCallback approveListener)
	{
		super(resultCallback, ctx);
		this.screenSaverSetupManager = setupManager;
		this.approveListener = approveListener;
	}

	@Override
	public final void onDataReceived(int code, JsonReader reader) {
		// Posting moves the listener call onto the handler's thread rather than the thread that
		// delivers the reply.
		if (code == -3)
			this.screenSaverSetupManager.handler.post(new NotifyApprovedTask(this,this.approveListener));
		else
			this.screenSaverSetupManager.handler.post(new NotifyRejectedTask(this,this.approveListener));
	}
};
