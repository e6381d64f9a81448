/*
 * Handles the finished download of a group list. On "success" it parses the stream in slot 0 of
 * the result into groups, stores each one under the requested group id in the resource cache, and
 * broadcasts that the load finished. Any other status only broadcasts an error, and this class
 * never calls a listener.
 */
package com.fentalix.screensaver.controler.content;

import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class GroupDownloadHandler extends TaskBase {
	private ScreenMainResourceCenter center;
	
	private final String groupId;

	GroupDownloadHandler(ScreenMainResourceCenter center, String groupId) {
		this.center = center;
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
		// The status is read from slot 1, so the task must deliver at least two values. Only the
		// success branch touches the stream in slot 0.
		String status = (String) resultData[1];
		Log.d("ScreenMainResourceCenter", "分类下载状态---->" + status);
		if ("success".equals(status)) {
			ArrayList<ScreenGroup> groups = ScreenResourceManager
					.parseScreenGroups(
							(InputStream) resultData[0],
							center.context);
			for (ScreenGroup group : groups) {
				ResourceCache.getInstance(center.context).addScreenGroup(groupId, group);
			}
			ScreenSaverController.getInstance(center.context)
					.sendAutoBroadcast(
							"screen_group_loaded",
							"-5",
							groupId, false);
			
			Log.d("ScreenMainResourceCenter", "发送了分类加载完成的广播..");
		} else if ("server_err".equals(status)) {
			ScreenSaverController.getInstance(center.context)
					.sendAutoBroadcast(
							"server_err",
							"-5",
							groupId, false);
		} else {
			ScreenSaverController.getInstance(center.context)
					.sendAutoBroadcast(
							"download_err",
							"-5",
							groupId, false);
		}
	}
}
