/*
 * Listener for a row's first-cell thumbnail in refresh; any result, success or error, makes the
 * owning adapter schedule another refresh pass.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * @Description: 第一张缩略图回调
 */
final class ThumbCallback extends DownloadListener {
	/**
	 * 借用对象
	 */
	private ScreenGridAdapter owner;

	ThumbCallback(ScreenGridAdapter adapter) {
		super();
		owner = adapter;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String message, final String error) {
		owner.requestRefresh();
	}

}
