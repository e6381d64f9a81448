/*
 * Receives the server reply to an approve request built by ResourceAuditor.approve. When the reply
 * carries state code -3, it posts an ApproveTask to the auditor's main-looper handler, which
 * updates the cached pending list and notifies the caller on the main thread. For any other state
 * code this method posts nothing.
 */
package com.fentalix.audit;

import android.content.Context;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class ApproveCallback extends JsonResponseHandler {
	/**
	 * Package-visible so that ApproveTask can reach the auditor's context and handler through its
	 * parent reference.
	 */
	final ResourceAuditor auditor;
	private final ResultCallback callback;
	private final CommonResource resource;
	
	ApproveCallback (
			ResourceAuditor auditor, 
			ResultCallback finishCallback, 
			Context context, 
			CommonResource res, 
			ResultCallback srcCallback) {
		super(finishCallback, context);
		this.auditor = auditor;
		this.callback = srcCallback;
		this.resource = res;
	}
	
	@Override
	public final void onDataReceived(int stateCode, JsonReader reader) {
		if(stateCode == -3) {
			this.auditor.handler.post((new ApproveTask(this, this.resource, this.callback)));
		}
	}
}
