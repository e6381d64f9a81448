/*
 * Runs on the main looper after reading or parsing a reply threw. If a listener is set, the
 * exception text is logged and passed to it with false.
 */
package com.fentalix.screensaver.controler.content.json;

import android.util.Log;

final class ParseErrorTask implements Runnable
{
	private JsonResponseHandler	owner;
	private final Exception		exception;

	ParseErrorTask(JsonResponseHandler jsonResponseHandler, Exception e)
	{
		this.owner = jsonResponseHandler;
		this.exception = e;
	}

	public final void run()
	{
		if (owner.listener != null)
		{
			Log.i("wocao", "解析出错：" + exception.toString());
			owner.listener.onResult(false, exception.toString());
		}
	}
}
