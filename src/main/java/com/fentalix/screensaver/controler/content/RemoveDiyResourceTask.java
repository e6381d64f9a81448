package com.fentalix.screensaver.controler.content;

import java.util.ArrayList;

final class RemoveDiyResourceTask implements Runnable {
	private ResourceCache cache = null;
	private final CommonResource resource;

	RemoveDiyResourceTask(ResourceCache cache, CommonResource paramCommonResource) {
		this.cache = cache;
		this.resource = paramCommonResource;
	}
	@Override
	public final void run() {
		if (this.resource != null) {
			ArrayList localArrayList = this.cache.getCachedGroupList("7");
			// Same backward walk over group "7". Each matching entry is marked "undownloaded", has
			// its custom and diy flags cleared, then is removed. A null resource does nothing.
			int i = localArrayList.size() - 1;
			while (true) {
				if (i < 0)
					return;
				if (((CommonResource) localArrayList.get(i)).getResourceId().equals(this.resource.getResourceId())) {
					((CommonResource) localArrayList.get(i)).setResourceCanUse("undownloaded");
					((CommonResource) localArrayList.get(i)).setIsCustomScreen(false);
					((CommonResource) localArrayList.get(i)).setIsDiyScreen(false);
					localArrayList.remove(i);
				}

				i--;
			}
		}
	}
};
