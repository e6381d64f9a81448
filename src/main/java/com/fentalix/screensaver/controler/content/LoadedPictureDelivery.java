/*
 * Runnable that SmallPictureLoader posts to its handler when the small picture was already on
 * disk, handing the bitmap and resource id to the listener on that handler's thread; a null
 * listener is skipped.
 */
package com.fentalix.screensaver.controler.content;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

/**
 * 加载小图片后将图片交给listener的类
 */
final class LoadedPictureDelivery implements Runnable 
{
	private SmallPictureLoader owner;
	private final BitmapCallback listener;
	private final Bitmap bitmap;

	LoadedPictureDelivery(SmallPictureLoader owner, BitmapCallback listener, Bitmap bitmap) 
	{
		this.owner = owner;
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() 
	{
		if (this.listener != null) {
			this.listener.onBitmapLoaded(this.owner.resource.getResourceId(), this.bitmap);
		}
	}
}
