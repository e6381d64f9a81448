/*
 * Listener for a row's third-cell thumbnail in refresh; any result, including an error, makes the
 * owning adapter schedule another refresh pass.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * @Description: 其他缩略图回调
 */
final class OtherThumbCallback extends DownloadListener {
	private ScreenGridAdapter owner;

	OtherThumbCallback(ScreenGridAdapter adapter) {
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
