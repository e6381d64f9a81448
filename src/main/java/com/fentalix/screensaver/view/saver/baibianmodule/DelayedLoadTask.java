/*
 * Timer task scheduled by TimeTickReceiver after a random delay; it rechecks wifi before starting
 * the download, since the connection may have changed during the wait.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.Context;
import android.util.Log;

import java.util.TimerTask;

final class DelayedLoadTask extends TimerTask {

	private final Context context;
	private BaiBianDownloadCenter.TimeTickReceiver receiver;

	DelayedLoadTask(BaiBianDownloadCenter.TimeTickReceiver timeTickReceiver, Context context) {
		this.receiver = timeTickReceiver;
		this.context = context;
	}

	@Override
	public void run() {
		if(receiver.center.isWifiConnected()) {
			receiver.center.downloadAllComponents(context);
			Log.d("devceshi", "延迟加载完毕");
		}
		// Cancelling and clearing the shared timer makes the next scheduling tick build a fresh
		// one, because a cancelled Timer rejects new tasks.
		receiver.center.timer.cancel();
		receiver.center.timer = null;
	}
}
