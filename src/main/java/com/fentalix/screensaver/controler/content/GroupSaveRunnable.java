/*
 * Applies a parsed group resource list on the handler thread. A null list reports a fixed
 * network-error message, and an empty list reports "screen_resource_nomore". Otherwise the list is
 * stored for the group, then the listener gets the original status and a change broadcast goes
 * out.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class GroupSaveRunnable implements Runnable {
	private GroupResponseHandler parent;
	
	private final ArrayList<CommonResource> resources;
	private final DownloadListener callback;
	private final String groupId;
	private final Object[] args;
	
	GroupSaveRunnable(GroupResponseHandler parent, final ArrayList<CommonResource> resources, final DownloadListener callback, final String groupId, final Object[] args) {
		this.parent = parent;
		
		this.resources = resources;
		this.callback = callback;
		this.groupId = groupId;
		this.args = args;
	}

	@Override
	public final void run() {
		// Null and empty lists are reported with different messages, and neither one touches the
		// cache.
		if (resources == null) {
			if (callback != null) {
				callback.onResult(
						"9",
						"网络异常");
			}
		} else {
			if (resources.size() == 0) {
				if (callback != null) {
					callback.onResult(
							"9",
							"screen_resource_nomore");
				}
			} else {
				resources.size();
				if (callback != null) {
					// onStart fires only when there is something to store, so a listener sees
					// start and then result, with the cache written in between.
					callback.onStart();
				}

				// The cache is written before the result callback, so a listener that reads the
				// cache on result already sees the new list.
				ResourceCache.getInstance(parent.center.context).putGroupResources(groupId, resources);

				if (callback != null) {
					callback.onResult(
							"9",
							(String) args[1]);
				}
				// Both broadcast extras are the fixed "9", whatever group id was requested.
				ScreenSaverController.getInstance(parent.center.context)
						.sendAutoBroadcast(
								"screen_resource_changed",
								"9",
								"9", false);
			}
		}
	}
}
