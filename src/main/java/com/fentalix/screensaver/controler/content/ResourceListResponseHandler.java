/*
 * Task callback for a group's resource pack list. It reads the status from slot 1 and parses the
 * XML stream in slot 0 only on "success". It then posts a save or an error runnable to the
 * center's handler with the group id and the raw result, so the listener is never called from this
 * method.
 */
package com.fentalix.screensaver.controler.content;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceListResponseHandler extends TaskBase {

	/**
	 * Package-visible so the save runnable can reach the center and its context.
	 */
	final ScreenMainResourceCenter center;

	private final String groupId;
	private final DownloadListener callback;

	ResourceListResponseHandler(ScreenMainResourceCenter center, DownloadListener callback, String groupId) {
		this.center = center;

		this.callback = callback;
		this.groupId = groupId;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(Object... msg) { }

	@Override
	public final void onPostResult(Object... resultData) {
		String status = (String)resultData[1];

		if ("success".equals(status)) {
			ArrayList<CommonResource> resources = ScreenResourceManager.parsePackXml((InputStream)resultData[0], center.context);
			center.handler.post(new ResourceListSaveRunnable(this, resources, callback, groupId, resultData));
		} else {
			center.handler.post(new ResourceListErrorRunnable(this, callback, groupId, resultData));
		}
	}
}
