package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapCallback;

final class SmallPictureNotifyTask implements Runnable
{
	private final Bitmap		bitmap;
	private final BitmapCallback listener;
	private SmallPictureLoadTask loadTask;

	SmallPictureNotifyTask(SmallPictureLoadTask task, BitmapCallback callback, Bitmap bitmap2)
	{
		this.loadTask = task;
		this.listener = callback;
		this.bitmap = bitmap2;
	}

	/**
	 * Runs on handler's thread. A null listener is skipped.
	 */
	public final void run()
	{
		if (listener != null)
			listener.onBitmapLoaded(loadTask.assembly.getId(), bitmap);
	}
}
