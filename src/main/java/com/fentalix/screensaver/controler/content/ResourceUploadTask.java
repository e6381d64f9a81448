/*
 * Runnable that writes one resource's description file through
 * ScreenResourceManager.writeResourceXml, at the path from ResourcePaths.getDescriptionPath.
 * ResourceCache.syncUploadStatus runs it on a new thread after copying server fields. Any
 * exception is ignored, so a failed write leaves no trace. The cache argument is not kept.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

/**
 * 在后台保存更新后的资源信息
 *
 */
final class ResourceUploadTask implements Runnable {

	private final CommonResource resource;
	private final Context context;

	ResourceUploadTask(ResourceCache cache, CommonResource updated,Context context) {
		this.resource = updated;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			ScreenResourceManager.writeResourceXml(this.resource, ResourcePaths.getDescriptionPath(this.resource,context));
			return;
		} catch (Exception e) {

		}
	}
};
