package com.fentalix.entrance.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.List;

/**
 * The music player plug-in: an app of its own, named by the first entry of list 1065. It is
 * INSTALLED (0) or NOT_INSTALLED (-1); whether the lock screen uses it is kept in the preferences
 * "music_plug_in" and told to the plug-in by broadcast.
 */
public final class WidgetInstallChecker {
	public final int INSTALLED = 0;
	public final int NOT_INSTALLED = -1;

	static final String ACTION_PLUG_IN_ENABLED = "com.fentalix.music.plugin.ENABLED";
	private static final String PREFS = "music_plug_in";

	public final int checkInstalled(Context context) {
		List<Entry> entries = EntryManager.getInstance(context).getEntries("1065", 1);
		if (entries == null || entries.size() == 0) {
			return NOT_INSTALLED;
		}
		return checkInstalled(context, entries.get(0).getIntent().getPackage());
	}

	public final int checkInstalled(Context context, String packageName) {
		return getInstallState(context, packageName);
	}

	public static int getInstallState(Context context, String packageName) {
		if (packageName == null) {
			return -1;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * 1 for the plug-in's own player widget, 0 for the system player.
	 */
	public final int getWidgetId(Context context) {
		return getPlugInState(context);
	}

	/**
	 * 1 while the plug-in is switched on, otherwise 0.
	 */
	public static int getPlugInState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getBoolean("enabled", false) ? 1 : 0;
	}

	public static void setPlugInEnabled(Context context, boolean enabled) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).commit();
		Intent intent = new Intent(ACTION_PLUG_IN_ENABLED);
		intent.putExtra("enabled", enabled);
		context.sendBroadcast(intent);
	}
}
