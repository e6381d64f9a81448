/*
 * Runnable, posted by ResourceCache.removeFavorite to the main looper, that removes a resource
 * from the cached group list under key "-2". Each entry with a matching id is reset to
 * "undownloaded" and removed. A null resource does nothing.
 */
package com.fentalix.screensaver.controler.content;

import java.util.ArrayList;

final class RemoveFavoriteTask implements Runnable {
	private ResourceCache cache = null;
	private final CommonResource resource;

	RemoveFavoriteTask(ResourceCache resourceCache, CommonResource removed) {
		this.cache = resourceCache;
		this.resource = removed;
	}
	@Override
	public final void run() {
		if (this.resource != null) {
			ArrayList favorites = this.cache.getCachedGroupList("-2");
			// The list is scanned backwards so removing index i never skips the next entry to
			// check.
			int i = favorites.size() - 1;
			while (true) {
				if (i < 0)
					return;
				if (((CommonResource) favorites.get(i)).getResourceId().equals(this.resource.getResourceId())) {
					((CommonResource) favorites.get(i)).setResourceCanUse("undownloaded");
					favorites.remove(i);
				}
				i--;
			}
		}
	}
};
