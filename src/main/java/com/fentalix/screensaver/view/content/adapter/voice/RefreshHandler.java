/*
 * Each message it receives runs the owning adapter's refresh, which reloads the thumbnails of
 * on-screen rows.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.os.Handler;
import android.os.Message;

/**
 * @Description: 刷新
 */
final class RefreshHandler extends Handler {
	/**
	 * 借用对象
	 */
	private ScreenGridAdapter owner;

	RefreshHandler(ScreenGridAdapter adapter) {
		super();
		owner = adapter;
	}

	@Override
	public final void handleMessage(final Message msg) {
		this.owner.refresh();
	}
}
