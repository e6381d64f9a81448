/*
 * Runnable for ConnectivityReceiver that works on its owning TaskControlManager's flags: it starts
 * a task load when none has succeeded, and forces a reload once more than two hours have passed
 * since the last saved refresh while a network is present.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.controler.tools.NetWorkManager;

final class NetworkRefreshRunnable implements Runnable {
	private final Context context;

	private ConnectivityReceiver manager;

	NetworkRefreshRunnable(ConnectivityReceiver receiver,
			Context context) {
		manager = receiver;
		this.context = context;
	}

	public final void run() {
		// A run while connected is false only sets it to true; the load checks wait for the next
		// run.
		if (!(manager.owner.connected)) {
			manager.owner.connected = true;
		} else {
			if (!(manager.owner.tasksLoaded)
					&& manager.owner.connected) {
				manager.owner.addListener(null);
			}

			if(NetWorkManager.getInstance(context).getNetworkType() != 0) {
				long now = System.currentTimeMillis();
				// The stored time is read only while the field is -1; a missing key keeps -1, so
				// now minus -1 exceeds the limit and a reload follows.
				if(manager.owner.lastRefreshTime == -1) {
					SharedPreferences taskValues = context.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);
					manager.owner.lastRefreshTime = taskValues.getLong("spf_task_key_last_refresh_time", -1);
				}
				
				// 7200000 ms is two hours; clearing both flags lets addListener(null) start a new
				// load.
				if(now - manager.owner.lastRefreshTime > 7200000L) {
	
					manager.owner.tasksLoaded = false;
					manager.owner.tasksReady = false;
					manager.owner.addListener(null);
				}
			}
		}
	}
}
