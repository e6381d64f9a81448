/*
 * Listener for a row's second-cell thumbnail in refresh; any result, error or not, makes the
 * owning adapter schedule another refresh pass.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * @Description: 第二张缩略图回调
 */
final class BigThumbCallback extends DownloadListener {
	private ScreenGridAdapter owner;

	BigThumbCallback(ScreenGridAdapter adapter) {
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
