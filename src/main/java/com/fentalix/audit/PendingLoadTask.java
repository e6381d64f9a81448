/*
 * Finishes a pending-resources page load on the main looper: stores each parsed resource in the
 * cache's "-20" group and reports the outcome to the caller.
 */
package com.fentalix.audit;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.ArrayList;

final class PendingLoadTask implements Runnable {
	private PendingLoadCallback parent;
	private final ArrayList resList;
	private final ResultCallback callback;
	
	PendingLoadTask (PendingLoadCallback parent, ArrayList list, ResultCallback callback) {
		this.parent = parent;
		this.resList = list;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// A null list is reported as failure with a network-error message; an empty list is
		// reported as failure with the screen_resource_nomore string and nothing is cached.
		if(this.resList==null) {
			this.callback.onResult(false, "网络异常");
		}else{
			if(this.resList.size()==0){
				this.callback.onResult(false, "screen_resource_nomore");
				return;
			}
			// Every element is cast to CommonResource, so an element of any other type throws
			// ClassCastException here, before the callback runs.
			for(Object item : this.resList){
				CommonResource createResource = (CommonResource)item;
				ResourceCache.getInstance(this.parent.auditor.context).updateResource("-20", createResource);
			}
			this.callback.onResult(true, null);
		}
	}
}
