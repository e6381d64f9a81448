package com.fentalix.screensaver.controler.content;

/**
 * The resource applied last (resource) and the one being previewed (currentResource).
 */
final class CurrentResourceHolder {

	static CommonResource resource;

	static CommonResource currentResource;

	private CurrentResourceHolder() {
	}
}
