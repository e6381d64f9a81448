/*
 * Carries one resource through its download. onStart marks it "downloading", onProgress stores and
 * rebroadcasts each progress value, and onPostResult either records the download and hands the
 * resource to the handler thread or resets it to "undownloaded". Every broadcast carries the
 * resource id, so receivers can follow several downloads.
 */
package com.fentalix.screensaver.controler.content;

import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.FileInputStream;
import java.io.IOException;

final class ResourceDownloadHandler extends TaskBase {

	/**
	 * Package-visible so the posted adder can reach the center.
	 */
	final ScreenMainResourceCenter center;
	private final CommonResource resource;

	ResourceDownloadHandler(ScreenMainResourceCenter center, CommonResource resource) {
		this.center = center;

		this.resource = resource;
	}

	@Override
	public final void onStart() {
		// The state is set before the start broadcast, so a receiver that queries the resource
		// already sees "downloading".
		resource.setResourceCanUse("downloading");
		ScreenSaverController.getInstance(center.context).sendAutoBroadcast("screen_resource_load_start", resource.getResourceId(), null, false);
	}

	@Override
	public final void onProgress(Object... msg) {
		// msg[0] must be an Integer, and it is sent as its decimal string, so 42 becomes "42".
		resource.setProgress((Integer)msg[0]);
		ScreenSaverController.getInstance(center.context).sendAutoBroadcast("screen_resource_load_progress", resource.getResourceId(), (Integer)msg[0] + "", false);
	}

	@Override
	public final void onPostResult(Object... resultData) {
		String status = (String)resultData[1];
		Log.d("ScreenMainResourceCenter", "资源下载状态--->" + status);
		if ("success".equals(status)) {
			resource.setDownloadTimel(System.currentTimeMillis());
			String descPath = ResourcePaths.getDescriptionPath(resource, center.context);
			boolean ret = ScreenResourceManager.writeResourceXml(resource, descPath);
			Log.d("ScreenMainResourceCenter", "保存资源结果--->" + ret);
			// The resource is added on the handler thread only when the description was written,
			// with its parts built from that description as at start. A failed write resets it to
			// "undownloaded".
			if (ret) {
				// If rereading the description fails, the error is only logged. The resource is
				// still posted and keeps the parts it already had.
				try (FileInputStream in = new FileInputStream(descPath)) {
					resource.setAssemblys(ScreenResourceManager.parseResource(center.context, in, resource.getResourceId()).getAssemblys());
				} catch (IOException e) {
					e.printStackTrace();
				}
				center.handler.post(new DownloadedResourceAdder(this, resource));
			} else {
				resource.setResourceCanUse("undownloaded");
				ScreenSaverController.getInstance(center.context)
						.sendAutoBroadcast(
								"screen_err_resource_zip_loaded",
								resource.getResourceId(),
								resource.getResourceType(), false);
			}
		} else if ("server_err"
				.equals(status)) {
			// A server error and any other non-success status take the same path as a failed
			// write: the resource is reset and one error broadcast goes out with the resource
			// type.
			resource.setResourceCanUse("undownloaded");
			ScreenSaverController.getInstance(center.context)
					.sendAutoBroadcast(
							"screen_err_resource_zip_loaded",
							resource.getResourceId(),
							resource.getResourceType(), false);
		} else {
			resource.setResourceCanUse("undownloaded");
			ScreenSaverController.getInstance(center.context)
					.sendAutoBroadcast(
							"screen_err_resource_zip_loaded",
							resource.getResourceId(),
							resource.getResourceType(), false);
		}
	}
}
