/*
 * Runnable posted to the uploader's main-looper handler so an upload failure reaches the listener
 * on the main thread, with a message that may be null.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.content.json.StringResultCallback;

/**
 * 当请求数据失败的时候，使用这个类来对listener进行操作
 */
final class FailureNotifier implements Runnable 
{
	private final StringResultCallback listener;
	private final String message;
	
	FailureNotifier(ResourceUploader owner, StringResultCallback listener, String message) 
	{
		this.listener = listener;
		this.message = message;
	}

	@Override
	public final void run() {
		listener.onStringResult(false, message);
	}
}
