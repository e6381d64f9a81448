/*
 * Receives the installed-app list, seeds the selection from the saved notice apps, and posts
 * message 0 so IconGridHandler builds the grid pages.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import java.util.ArrayList;
import java.util.List;

import com.fentalix.screensaver.controler.content.InstalledAppsListener;
import com.fentalix.screensaver.controler.content.SmallPictureCallback;

final class AppListCallback implements InstalledAppsListener {
	private IconShow iconShow;

	AppListCallback(IconShow iconShow) {
		this.iconShow = iconShow;
	}

	@Override
	public final void onAppsLoaded(List apps) {
		// Wrapping the result in a new ArrayList lets later add and remove calls edit it.
		iconShow.selectedItems = new ArrayList(SmallPictureCallback.getNoticeApps(iconShow));
		iconShow.items = apps;
		// Both items and selectedItems are set before the message is posted, so the handler reads
		// them filled.
		iconShow.handler.sendEmptyMessage(0);
	}
}
