/*
 * Waits for a small picture download to end, then decodes the assembly's small picture file at the
 * requested width and height. It posts a SmallPictureCallbackTask so the BitmapCallback runs on
 * the handler's thread.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCallback;
import com.fentalix.screensaver.controler.tools.download.DownloadCallback;

final class SmallPictureLoadCallback implements DownloadCallback
{
	final ScreenAssembly	assembly;
	private final Context		context;
	private final int			width;
	private final int			height;
	private final Handler		handler;
	private final BitmapCallback	listener;

	SmallPictureLoadCallback(ScreenAssembly assembly, Context context, int width, int height, Handler handler, BitmapCallback listener)
	{
		this.assembly = assembly;
		this.context = context;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.listener = listener;
	}

	public final void onDownloadResult(Object[] result)
	{
		// The result array is never read, so the decode runs after every download ends, whatever
		// its outcome.
		Bitmap bitmap = PushUtils.loadBitmapSized(assembly.getSmallPicturePath(context), width, height);
		handler.post(new SmallPictureCallbackTask(this, listener, bitmap));
	}
}
