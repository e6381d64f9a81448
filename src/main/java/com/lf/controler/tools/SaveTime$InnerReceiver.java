package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Syncs the time again when the network comes back.
 */
class SaveTime$InnerReceiver extends BroadcastReceiver {

	private SaveTime time;

	SaveTime$InnerReceiver(SaveTime time) {
		this.time = time;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
				&& NetWorkManager.getInstance(context).isNetworkConnected()) {
			time.queue.post(new SyncTimeTask(time));
		}
	}
}
