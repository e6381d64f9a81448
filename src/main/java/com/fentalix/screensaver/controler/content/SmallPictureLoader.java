/*
 * Runnable that produces a resource's small preview bitmap: it picks a local file, downloads it
 * first when missing, decodes it to the requested size and posts the result through the handler.
 * When a download is needed, it hands off to SmallPictureCallback, which decodes and posts once
 * the file arrives.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.fentalix.screensaver.controler.tools.download.DownloadManager;
import com.fentalix.screensaver.view.content.storage.StorageInfo;

import java.io.File;

/**
 * 负责获取小图片对象
 */
final class SmallPictureLoader implements Runnable
{ 
	/**
	 * Package-visible so the delivery and callback classes can read the resource id and path.
	 */
	final CommonResource resource;
	private final Context context;
	private final int width;
	private final int height;
	private final Handler handler;
	private final BitmapCallback listener;

	SmallPictureLoader(CommonResource resource, Context context, 
			int width, int height, Handler handler, 
			BitmapCallback listener) 
	{
		this.resource = resource;
		this.context = context;
		this.width = width; 
		this.height = height;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public final void run() 
	{
		File smallImageFile = new File(resource.getResourceSmallPath());
		if (!smallImageFile.exists()) {
			// With no local small file and no remote small URL, the big preview path is used in
			// its place.
			if(resource.getSmallPicture() == null || "".equals(resource.getSmallPicture())){
				resource.setResourceSmallPath(resource.getResourceBigPrePath());
			}
		}
		
		File resolvedSmallFile = new File(resource.getResourceSmallPath());
		if(!resolvedSmallFile.exists()) {
			
			SmallPictureCallback SmallPictureCallback = new SmallPictureCallback(this, width, height, handler, listener);
			DownloadRequest request = new DownloadRequest();
        	request.callback = SmallPictureCallback;
        	request.id = resource.getResourceId() + "smallPre";
        	request.url = resource.getSmallPicture();
        	request.isCallBackOnMainThread = true;
        	request.filePath = resource.getResourceSmallPath();
        	DownloadManager.getInstance(context).download(context, request);
        	// Returns here; the bitmap is delivered later by SmallPictureCallback.
        	return;
		}

		StorageInfo storageInfo = new StorageInfo();
		storageInfo.maxWidth = width;
		storageInfo.maxHeight = height;
		storageInfo.config = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = PushUtils.loadBitmapFromPath(resource.getResourceSmallPath(), storageInfo);
		// The bitmap is posted, so the listener runs on the handler's thread rather than the one
		// running this loader.
		handler.post(new LoadedPictureDelivery(this, listener, bitmap));
	}
}
