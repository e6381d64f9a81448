/*
 * Runnable that SmallPictureCallback posts to its handler after a download, handing the bitmap and
 * the resource id to the listener on that handler's thread; without a listener it does nothing.
 */
package com.fentalix.screensaver.controler.content;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

/**
 * 下载好图片后的对图片的处理类
 */
final class DownloadedPictureDelivery implements Runnable 
{
	private SmallPictureCallback owner;
	private final BitmapCallback listener;
	private final Bitmap bitmap;
	
	DownloadedPictureDelivery(SmallPictureCallback owner,
			BitmapCallback listener, Bitmap bitmap) 
	{
		this.owner = owner;
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() 
	{
		if (this.listener != null) {
			this.listener.onBitmapLoaded(this.owner.loader.resource.getResourceId(), 
					this.bitmap);
		}
	}
}
