/*
 * Runs on the main looper after a download ends with a status other than -3. The listener receives
 * false: -4 gets its own message, and every other code shares one.
 */
package com.fentalix.screensaver.controler.content.json;

final class NetworkErrorTask implements Runnable
{
	private JsonResponseHandler	owner;
	private final int			errorCode;

	NetworkErrorTask(JsonResponseHandler jsonResponseHandler, int errorCode)
	{
		this.owner = jsonResponseHandler;
		this.errorCode = errorCode;
	}

	public final void run()
	{
		if (owner.listener != null)
		{
			if (errorCode == -4)
				owner.listener.onResult(false, "服务器出错");
			else
				owner.listener.onResult(false, "网络连接不畅");
		}
	}
}
