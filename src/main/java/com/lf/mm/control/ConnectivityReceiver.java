package com.lf.mm.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.activity.content.WelcomeActivity;

/**
 * Reloads the tasks when the network comes back or the list has gone stale, and opens the current
 * task or the module's start when the lock screen asks for it.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	TaskControlManager owner;

	ConnectivityReceiver(TaskControlManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)
				|| Intent.ACTION_TIME_TICK.equals(action)) {
			owner.handler.post(new NetworkRefreshRunnable(this, context));
		} else if ("lf.unlock.action.TO_TASK".equals(action)) {
			owner.openTask(owner.getCurrentOrAdvance(), context);
			if (owner.currentTask != null) {
				owner.handler.postDelayed(new TaskTickRunnable(this), 1000L);
			}
		} else if ("lf.unlock.action.TO_LH_MAIN".equals(action)) {
			Intent main = new Intent(context, WelcomeActivity.class);
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(main);
		}
	}
}
