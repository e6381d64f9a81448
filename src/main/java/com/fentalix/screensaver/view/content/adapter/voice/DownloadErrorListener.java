/*
 * Sends an empty message to the owning ScreenGridAdapter's callbackHandler whenever a download
 * reports any path other than "download_err", including "success"; the start callback does
 * nothing.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.os.Message;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * 结果不是下载失败时通知处理器的状态监听
 */
final class DownloadErrorListener extends DownloadListener {
	private ScreenGridAdapter owner;

	DownloadErrorListener(ScreenGridAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onResult(String url, String path) {
		if (!path.equals("download_err")) {// 下载未失败
			Message message = owner.callbackHandler.obtainMessage();
			owner.callbackHandler.sendMessage(message);
		}
	}
}
