/*
 * Runs on the handler to pass the bitmap decoded by SmallPictureLoadCallback to the
 * BitmapCallback, keyed by that loader's assembly id. It does nothing when no callback was given.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

final class SmallPictureCallbackTask implements Runnable
{
	private final Bitmap		bitmap;
	private final BitmapCallback	listener;
	private SmallPictureLoadCallback	loader;

	SmallPictureCallbackTask(SmallPictureLoadCallback load, BitmapCallback callback, Bitmap loaded)
	{
		this.loader = load;
		this.listener = callback;
		this.bitmap = loaded;
	}

	public final void run()
	{
		if (listener != null)
			listener.onBitmapLoaded(loader.assembly.getId(), bitmap);
	}
}
