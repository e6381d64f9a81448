/*
 * Bridges a download result onto EditSkinChooseActivity's handler. onResult wraps the result
 * string in a Bundle and posts it as a message, ignoring the id; onStart does nothing.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.os.Bundle;
import android.os.Message;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResultForwardCallback extends DownloadListener
{
	private EditSkinChooseActivity activity;

	ResultForwardCallback(EditSkinChooseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onResult(String id, String result)
	{
		Message message = this.activity.handler.obtainMessage();
		Bundle bundle = new Bundle();
		// "result" is the key SkinResultHandler reads back.
		bundle.putString("result", result);
		message.setData(bundle);
		this.activity.handler.sendMessage(message);
	}
}
