/*
 * Each message it gets makes the owning grid adapter notify a data change, so every visible row is
 * bound again.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.os.Handler;
import android.os.Message;

/**
 * @Description: 响应
 */
final class NotifyHandler extends Handler {
	private ScreenGridAdapter owner;

	NotifyHandler(ScreenGridAdapter adapter) {
		super();
		owner = adapter;
	}

	@Override
	public final void handleMessage(final Message msg) {
		this.owner.notifyDataSetChanged();
		super.handleMessage(msg);
	}

}
