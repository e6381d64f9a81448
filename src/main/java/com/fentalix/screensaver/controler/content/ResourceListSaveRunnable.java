/*
 * Merges a parsed resource list for one group into the cache on the handler thread. Customized
 * resources are removed first, so a list made only of them reports "screen_resource_nomore" just
 * as an empty response does. A null list reports a fixed network-error message instead.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class ResourceListSaveRunnable implements Runnable {
	private ResourceListResponseHandler parent;
	
	private final ArrayList<CommonResource> resources;
	private final DownloadListener callback;
	private final String groupId;
	private final Object[] args;
	
	ResourceListSaveRunnable(ResourceListResponseHandler parent, final ArrayList<CommonResource> resources, final DownloadListener callback, final String groupId, final Object[] args) {
		this.parent = parent;
		
		this.resources = resources;
		this.callback = callback;
		this.groupId = groupId;
		this.args = args;
	}

	@Override
	public final void run() {
		if (resources == null) {
			if (callback != null) {
				callback.onResult(groupId, "网络异常");
			}
		} else {
			ScreenMainResourceCenter.removeCustomizedResources(parent.center, resources);

			if (resources.size() == 0) {
				if (callback != null) {
					callback.onResult(groupId, "screen_resource_nomore");
				}
			} else {
				int size = resources.size();
				if (callback != null) {
					callback.onStart();
				}

				// Each remaining resource goes to updateResource one at a time under this group
				// id, after onStart and before the result callback.
				for (int i = 0; i < size; i++) {
					ResourceCache.getInstance(parent.center.context).updateResource(groupId, resources.get(i));
				}

				if (callback != null) {
					callback.onResult(groupId, (String) args[1]);
				}
				// The change broadcast uses the group id for both extras.
				ScreenSaverController.getInstance(parent.center.context).sendAutoBroadcast("screen_resource_changed", groupId, groupId, false);
			}
		}
	}
}
