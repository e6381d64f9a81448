/*
 * Stores an untyped resource list on the handler thread under the empty group id. Customized
 * resources are dropped first. A null list reports a network error, and a list left empty reports
 * "screen_resource_nomore".
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class ResourceListUntypedRunnable implements Runnable {
	private ResourceListUntypedHandler parent;
	
	private final ArrayList<CommonResource> resources;
	private final DownloadListener callback;
	private final Object[] args;

	ResourceListUntypedRunnable(ResourceListUntypedHandler parent, final ArrayList<CommonResource> resources, final DownloadListener callback, final Object[] args) {
		this.parent = parent;
		
		this.resources = resources;
		this.callback = callback;
		this.args = args;
	}

	@Override
	public final void run() {
		if (resources == null) {
			if (callback != null) {
				callback.onResult("", "网络异常");
			}
		} else {
			ScreenMainResourceCenter.removeCustomizedResources(parent.center, resources);

			if (resources.size() == 0) {
				if (callback != null) {
					callback.onResult("", "screen_resource_nomore");
				}
			} else {
				int size = resources.size();
				if (callback != null) {
					callback.onStart();
				}

				// Each remaining resource goes to updateResource with "" as its group id, between
				// onStart and the final result call.
				for (int i = 0; i < size; i++) {
					ResourceCache.getInstance(parent.center.context).updateResource("", resources.get(i));
				}

				// Unlike the grouped paths, no change broadcast follows the result.
				if (callback != null) {
					callback.onResult("", (String)args[1]);
				}
			}
		}
	}
}
