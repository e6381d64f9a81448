/*
 * Turns a download result into a message on the given handler, with the status under "result", so
 * the handler's thread deals with it. The activity argument is not stored.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResultForwarder extends DownloadListener {
	private final Handler handler;

	ResultForwarder(final EditSkinPreviewActivity activity, final Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String key, final String status) {
		// obtainMessage takes a pooled Message already bound to this handler.
		final Message obtainMessage = this.handler.obtainMessage();
		final Bundle data = new Bundle();
		data.putString("result", status);
		obtainMessage.setData(data);
		this.handler.sendMessage(obtainMessage);
	}
}
