/*
 * Runnable, posted by ResourceCache.removeDiyResource to the main looper, that removes a resource
 * from the cached group list under key "7". Each entry whose id matches is reset to "undownloaded"
 * with its custom and DIY flags cleared, and then it is removed. A null resource does nothing.
 */
package com.fentalix.screensaver.controler.content;

import java.util.ArrayList;

final class RemoveDiyResourceTask implements Runnable {
	private ResourceCache cache = null;
	private final CommonResource resource;

	RemoveDiyResourceTask(ResourceCache cache, CommonResource removed) {
		this.cache = cache;
		this.resource = removed;
	}
	@Override
	public final void run() {
		if (this.resource != null) {
			ArrayList diyList = this.cache.getCachedGroupList("7");
			// Walking from the end means remove(i) shifts only entries already visited, so
			// adjacent matches such as ids [a,b,b] are all removed.
			int i = diyList.size() - 1;
			while (true) {
				if (i < 0)
					return;
				if (((CommonResource) diyList.get(i)).getResourceId().equals(this.resource.getResourceId())) {
					((CommonResource) diyList.get(i)).setResourceCanUse("undownloaded");
					((CommonResource) diyList.get(i)).setIsCustomScreen(false);
					((CommonResource) diyList.get(i)).setIsDiyScreen(false);
					diyList.remove(i);
				}

				i--;
			}
		}
	}
};
