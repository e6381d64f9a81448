/*
 * Redraws a HomeIconAdapter on message 1 while the adapter's refreshPending is nonzero. It clears
 * the flag first, so further messages do nothing until the flag is set again.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	
	private HomeIconAdapter adapter;
	
	RefreshHandler(HomeIconAdapter adapter) {
		this.adapter=adapter;
	}
	
	@Override
	public final void handleMessage(Message message) {
		if (1 == message.what && 0 != adapter.refreshPending) {
			adapter.refreshPending = 0;
			 adapter.notifyDataSetChanged();
			return;
		}
	}
};
