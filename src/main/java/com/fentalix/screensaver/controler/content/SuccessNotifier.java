/*
 * Runnable posted to the uploader's main-looper handler when the whole upload chain finished,
 * telling the listener it succeeded with a null message.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.content.json.StringResultCallback;

/**
 * 当请求数据成功的时候，使用这个类来对listener进行操作
 */
final class SuccessNotifier implements Runnable
{
	private final StringResultCallback listener;
	
	SuccessNotifier(ResourceUploader owner, StringResultCallback listener) 
	{
		this.listener = listener;
	}

	@Override
	public final void run() 
	{
		listener.onStringResult(true, null);
	}
}
