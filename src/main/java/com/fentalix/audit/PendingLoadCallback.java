/*
 * Handles the reply to a pending-resources page request. On state code -3 it parses the JSON into
 * resources with ScreenResourceManager on the thread delivering the reply. It then passes the list
 * to a PendingLoadTask posted to the auditor's main-looper handler, which caches the resources and
 * answers the caller.
 */
package com.fentalix.audit;

import android.content.Context;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.ArrayList;

/**
 * 待审核资源请求回掉
 */
final class PendingLoadCallback extends JsonResponseHandler {
	final ResourceAuditor auditor;
	private final ResultCallback callback;
	PendingLoadCallback (
			ResourceAuditor auditor, 
			ResultCallback finishCallback, 
			Context context, 
			ResultCallback srcCallback) {
		super(finishCallback, context);
		this.auditor = auditor;
		this.callback = srcCallback;
	}
	
	@Override
	public final void onDataReceived(int stateCode, JsonReader reader) {
		if(stateCode==-3){
			// The parsed list may be null or empty; PendingLoadTask reports those two cases
			// differently.
			ArrayList list =  ScreenResourceManager.parseJsonResources(reader, this.auditor.context);
			auditor.handler.post(new PendingLoadTask(this, list, this.callback));
		}
	}
	
	
}
