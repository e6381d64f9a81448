/*
 * Runs as a task that marks a finished download as fully usable, stores it in the resource cache
 * under "-2", and then broadcasts "screen_resource_zip_loaded" with the resource's id and type.
 * The stored resource count is logged before and after the cache update.
 */
package com.fentalix.screensaver.controler.content;

import android.util.Log;

/**
 * 添加当前下载的本地资源
 *
 */
final class DownloadedResourceAdder implements Runnable {

	private final CommonResource resource;
	
	private ResourceDownloadHandler owner;

	DownloadedResourceAdder(ResourceDownloadHandler handler, CommonResource resource) {
		this.owner = handler;
		this.resource = resource;
	}

	@Override
	public final void run() {
		// 设置当前进度为最高
		resource.setProgress(100);
		// Progress and usable state are set before the cache update, so the stored resource
		// already carries them.
		resource.setResourceCanUse("downloaded");
		Log.d("ScreenMainResourceCenter",  "下载的资源添加到本地前..."+"-->" + ScreenSaverManager.getInstance(owner.center.context).getAllResources().size());
		
		ResourceCache.getInstance(owner.center.context).updateResource("-2", resource);
		Log.d("ScreenMainResourceCenter",  "下载的资源添加到本地后..."+"-->" + ScreenSaverManager.getInstance(owner.center.context).getAllResources().size());
		ScreenSaverController.getInstance(owner.center.context).sendAutoBroadcast(
				"screen_resource_zip_loaded", resource.getResourceId(), resource.getResourceType(), false);
	}
}
