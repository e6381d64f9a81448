// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent); no registry serves it.
// Events and page sessions go to the log only; nothing is sent anywhere. Online parameters are
// read from the preferences "mobclick_online_config" (where the SDK caches them); an unknown
// parameter is "", as in the SDK.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean catchUncaughtExceptions;

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}

	public static String getConfigParams(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("mobclick_online_config", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setCatchUncaughtExceptions(boolean enabled) {
		catchUncaughtExceptions = enabled;
	}
}
