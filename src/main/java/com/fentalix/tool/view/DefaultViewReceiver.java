package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广告挂件设置成功后重建播放器区域
 */
final class DefaultViewReceiver extends BroadcastReceiver {
	private DefaultView view;

	DefaultViewReceiver(DefaultView view) {
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		view.rebuildPlayer();
	}

}
