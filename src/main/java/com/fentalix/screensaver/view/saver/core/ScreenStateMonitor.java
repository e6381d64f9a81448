package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;

/**
 * Listens for the screen going off and brings the lock screen up while the lock is switched on.
 */
public final class ScreenStateMonitor extends BroadcastReceiver {
	private static ScreenStateMonitor instance = null;
	private Context context;
	private boolean registered = false;

	private ScreenStateMonitor(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ScreenStateMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenStateMonitor(context);
		}
		return instance;
	}

	public final void register() {
		if (registered) {
			return;
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, filter);
		registered = true;
	}

	public final void unregister() {
		if (!registered) {
			return;
		}
		context.unregisterReceiver(this);
		registered = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
				&& SettingsStore.getInstance(context).getBoolean("screen_switcher")) {
			PushUtils.startScreenSaverActivity(context);
		}
	}
}
