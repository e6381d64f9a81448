/*
 * Download listener that, unless the error is "download_err", posts an empty message to the
 * owner's callbackHandler, which rebinds the list.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.os.Message;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class DownloadCallback extends DownloadListener {
	/**
	 * 借用对象
	 */
	private ScreenGridAdapter owner;

	DownloadCallback(ScreenGridAdapter adapter) {
		super();
		owner = adapter;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String message, final String error) {
		// A null error string would throw here, so callers must pass non-null.
		if (!error.equals("download_err")) {
			Message msg = owner.callbackHandler.obtainMessage();
			owner.callbackHandler.sendMessage(msg);
		}
	}
}
