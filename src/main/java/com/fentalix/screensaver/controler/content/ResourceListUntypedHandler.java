/*
 * Task callback for a resource pack list that is not tied to a group. On "success" it parses the
 * XML stream in slot 0 and posts a runnable that stores the result under the empty group id. Any
 * other status in slot 1 posts an error runnable, and both runnables run on the center's handler.
 */
package com.fentalix.screensaver.controler.content;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceListUntypedHandler extends TaskBase {

	final ScreenMainResourceCenter center;

	private final DownloadListener callback;

	ResourceListUntypedHandler(ScreenMainResourceCenter center, DownloadListener callback) {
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
			ArrayList<CommonResource> resources = ScreenResourceManager.parsePackXml((InputStream)resultData[0], center.context);
			center.handler.post(new ResourceListUntypedRunnable(this, resources, callback, resultData));
		} else {
			center.handler.post(new ResourceListUntypedErrorRunnable(this, callback, resultData));
		}
	}
}
