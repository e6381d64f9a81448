/*
 * Runs on the auditor's main-looper handler after a reject reply: removes the rejected resource
 * from the cached "-20" group list, then reports success with a null result to the caller's
 * callback.
 */
package com.fentalix.audit;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.ArrayList;

final class RejectTask implements Runnable {
	private RejectCallback parent;
	private final CommonResource resource;
	private final ResultCallback callback;
	
	RejectTask (RejectCallback parent, CommonResource res, ResultCallback callback) {
		this.parent = parent;
		this.resource = res;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		ArrayList cachedGroupList = ResourceCache.getInstance(this.parent.auditor.context).getCachedGroupList("-20");
		// Removal depends on CommonResource equality; if the resource is not in the list, nothing
		// is removed and success is still reported.
		cachedGroupList.remove(this.resource);
		callback.onResult(true, null);
	}
}
