/*
 * Task callback for an update check. When slot 1 holds "success", it parses the JSON stream in
 * slot 0 and posts an update runnable; otherwise it posts an error runnable. Both go to the
 * center's handler, and both report back under "-11".
 */
package com.fentalix.screensaver.controler.content;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceUpdateHandler extends TaskBase {

	/**
	 * Package-visible so the update runnable can reach the center.
	 */
	final ScreenMainResourceCenter center;

	private final DownloadListener callback;

	ResourceUpdateHandler(ScreenMainResourceCenter center, DownloadListener callback) {
		this.center = center;

		this.callback = callback;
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
			ArrayList<CommonResource> resources = ScreenResourceManager.parseJsonResponse((InputStream)resultData[0], center.context);
			center.handler.post(new ResourceUpdateRunnable(this, resources, callback, resultData));
		} else {
			center.handler.post(new ResourceUpdateErrorRunnable(this, callback, resultData));
		}
	}

}
