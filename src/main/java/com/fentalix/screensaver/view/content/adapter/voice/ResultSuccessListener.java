/*
 * Sends one empty message to the owning ScreenGridAdapter's callbackHandler only when a download
 * reports the path "success". Every other result, and the start callback, is ignored.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.os.Message;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * 结果为成功时通知处理器的状态监听
 */
final class ResultSuccessListener extends DownloadListener {
	private ScreenGridAdapter owner;

	ResultSuccessListener(ScreenGridAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onResult(String url, String path) {
		if (path.equals("success")) {// 成功
			Message message = owner.callbackHandler.obtainMessage();
			owner.callbackHandler.sendMessage(message);
		}
	}
}
