/*
 * Task callback for a group's resource list. It reads the status from slot 1 and parses the JSON
 * stream in slot 0 only on "success". It then posts the outcome to the center's handler, so the
 * cache update and all listener calls happen on the handler's thread, not in this method.
 */
package com.fentalix.screensaver.controler.content;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class GroupResponseHandler extends TaskBase {

	/**
	 * Package-visible so the posted runnables can reach the center's context through this handler.
	 */
	final ScreenMainResourceCenter center;
	
	private final String groupId;
	private final DownloadListener callback;

	GroupResponseHandler(ScreenMainResourceCenter center,
			DownloadListener callback, String groupId) {
		this.center = center;

		this.callback = callback;
		this.groupId = groupId;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(Object... msg) {
	}

	@Override
	public final void onPostResult(Object... resultData) {
		String status = (String) resultData[1];

		if ("success".equals(status)) {
			ArrayList<CommonResource> resources = ScreenResourceManager
					.parseJsonResponse((InputStream) resultData[0],
							center.context);
			center.handler.post(new GroupSaveRunnable(this, resources, callback, groupId, resultData));
		} else {
			center.handler.post(new GroupErrorRunnable(this, callback, resultData));
		}
	}
}
