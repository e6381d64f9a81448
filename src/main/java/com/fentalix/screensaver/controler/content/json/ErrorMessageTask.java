/*
 * Runs on the main looper to report a reply whose status was not "ok": the listener receives false
 * and the server's message.
 */
package com.fentalix.screensaver.controler.content.json;

final class ErrorMessageTask implements Runnable
{
	private JsonResponseHandler	owner;
	private final String		message;

	ErrorMessageTask(JsonResponseHandler jsonResponseHandler, String message)
	{
		this.owner = jsonResponseHandler;
		this.message = message;
	}

	public final void run()
	{
		if (owner.listener != null)
			owner.listener.onResult(false, message);
	}
}
