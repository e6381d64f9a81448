/*
 * An empty ContentMarker that IconGridHandler installs on the scroll layout.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.view.content.view.ContentMarker;

final class EmptyCallback implements ContentMarker {
	EmptyCallback(IconGridHandler handler) {
	}
}
