/*
 * Applies a parsed update list on the handler thread under the fixed id "-11". After customized
 * resources are removed, a null list gives a network error and an empty one gives
 * "screen_resource_nomore". Otherwise each resource is flagged and cached, then the listener gets
 * the original status and a change broadcast goes out.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class ResourceUpdateRunnable implements Runnable {
	private ResourceUpdateHandler parent;
	
	private final ArrayList<CommonResource> resources;
	private final DownloadListener callback;
	private final Object[] args;
	
	ResourceUpdateRunnable(ResourceUpdateHandler parent, final ArrayList<CommonResource> resources, final DownloadListener callback, final Object[] args) {
		this.parent = parent;
		
		this.resources = resources;
		this.callback = callback;
		this.args = args;
	}

	@Override
	public final void run() {
		if (resources == null) {
			if (callback != null) {
				callback.onResult(
						"-11",
						"网络异常");
			}
		} else {
			ScreenMainResourceCenter.removeCustomizedResources(parent.center, resources);

			if (resources.size() == 0) {
				if (callback != null) {
					callback.onResult(
							"-11",
							"screen_resource_nomore");
				}
			} else {
				int size = resources.size();
				if (callback != null) {
					callback.onStart();
				}

				for (int i = 0; i < size; i++) {
					// The upload status is set before the cache update, so the stored entry
					// already carries it.
					resources.get(i).setUpLoadStatus(1);
					ResourceCache.getInstance(parent.center.context).updateResource("-11", resources.get(i));
				}

				if (callback != null) {
					callback.onResult(
							"-11",
							(String) args[1]);
				}
				ScreenSaverController.getInstance(parent.center.context)
						.sendAutoBroadcast(
								"screen_resource_changed",
								"-11",
								"-11",
								false);
			}
		}
	}
}
