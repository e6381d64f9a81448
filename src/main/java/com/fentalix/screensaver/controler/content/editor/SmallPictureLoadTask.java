/*
 * Decodes an assembly's small picture from its local path at the given size, without any download.
 * It then posts a SmallPictureNotifyTask, so the bitmap and assembly id reach the BitmapCallback
 * on the handler's thread. Its fields and result match those of SmallPictureLoadCallback.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.BitmapCallback;

final class SmallPictureLoadTask implements Runnable
{
	final ScreenAssembly		assembly;
	private final Context		context;
	private final int			width;
	private final int			height;
	private final Handler		handler;
	private final BitmapCallback listener;
	
	SmallPictureLoadTask(ScreenAssembly assembly, Context context, int width, int height, Handler handler, BitmapCallback listener)
	{
		this.assembly = assembly;
		this.context = context;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.listener = listener;
	}

	public final void run()
	{
		Bitmap bitmap = PushUtils.loadBitmapSized(assembly.getSmallPicturePath(context), width, height);
		handler.post(new SmallPictureNotifyTask(this, listener, bitmap));
	}
}
