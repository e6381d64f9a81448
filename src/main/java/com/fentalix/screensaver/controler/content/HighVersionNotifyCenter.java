/*
 * Forwards notifications from apps in the notice list as broadcasts carrying the app's info and a
 * trimmed title-plus-text line, but only while the helper switch is on. checkIsAssist tells
 * callers whether this package holds notification-listener access, and onBind refreshes the notice
 * list whenever the system binds.
 */
package com.fentalix.screensaver.controler.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lf.view.tools.settings.SettingsStore;

public class HighVersionNotifyCenter extends NotificationListenerService {

	/**
	 * Splits the secure setting on ":" and returns true at the first parsable entry in this app's
	 * package. An empty setting, or entries that fail to parse or belong elsewhere, give false.
	 */
	public static boolean checkIsAssist(final Context context) {
		String pkgName = context.getPackageName();
		final String flat = Settings.Secure.getString(context.getContentResolver(),
				"enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {

		SmallPictureCallback.checkNoticeApps(this);
		return super.onBind(intent);
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Packages missing from the notice list give -1, and this app's own notifications are
			// forced to -1, so neither is forwarded.
			int index = SmallPictureCallback.getNoticeApps(this).lastIndexOf(sbn.getPackageName().toString());
			if (getPackageName().equals(sbn.getPackageName().toString())) {
				index = -1;
			}
			if (index != -1) {
				ApplicationInfo packageInfo = null;
				// An unknown package leaves packageInfo null, and the notification is dropped.
				try {
					packageInfo = getPackageManager().getApplicationInfo(sbn.getPackageName().toString(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (packageInfo != null) {
					if (SettingsStore.getInstance(this).getBoolean("help_function_selector_switcher")) {
						// Concatenating onto "" turns a missing title into the text "null", so
						// string is never null here.
						String string = "";
						string += sbn.getNotification().extras.getCharSequence("android.title");
						String title = string;
						// The text from the first "(" to the last ")" is cut out and a full-width
						// colon is added, so "Chat (3) room" becomes "Chat  room：". Titles without
						// both brackets get an ASCII colon instead.
						if (string != null && string.contains("(") && string.contains(")")) {
							title = title.substring(0, string.indexOf("("));
							title += string.substring(string.lastIndexOf(")") + 1);
							title += "：";
						} else {
							title += ":";
						}
						String content = title+ sbn.getNotification().extras.getCharSequence("android.text");
						ScreenSaverController.getInstance(this).sendParcelableBroadcast(
								"screen_saver_software_notice", packageInfo, SmallPictureCallback.getNoticeText(content, this));
					}
				}
			}
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {

	}
}
