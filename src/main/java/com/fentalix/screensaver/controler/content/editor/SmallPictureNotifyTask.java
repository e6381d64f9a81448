/*
 * Runs on the handler to give the bitmap decoded by SmallPictureLoadTask to the BitmapCallback
 * along with that task's assembly id. It does nothing when no callback was given.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

final class SmallPictureNotifyTask implements Runnable
{
	private final Bitmap		bitmap;
	private final BitmapCallback listener;
	private SmallPictureLoadTask loadTask;

	SmallPictureNotifyTask(SmallPictureLoadTask task, BitmapCallback callback, Bitmap loaded)
	{
		this.loadTask = task;
		this.listener = callback;
		this.bitmap = loaded;
	}

	public final void run()
	{
		if (listener != null)
			listener.onBitmapLoaded(loadTask.assembly.getId(), bitmap);
	}
}
