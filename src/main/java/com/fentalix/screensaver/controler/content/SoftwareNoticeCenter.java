/*
 * Accessibility service that watches notification events from other apps. When the notification
 * help switch in settings is on, it forwards the notice text with the app's ApplicationInfo as a
 * "screen_saver_software_notice" broadcast. The watched package list comes from
 * SmallPictureCallback and is reloaded on every event. checkIsAssist and openNoticeSettings let
 * callers test whether the service is enabled and open the system accessibility settings.
 */
package com.fentalix.screensaver.controler.content;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.lf.view.tools.settings.SettingsStore;

import java.util.List;

public class SoftwareNoticeCenter extends AccessibilityService {

	/** 需要监控的应用的包名列表 **/
	private List monitoredPackages = null;

	// 监测Service是否开启
	public static boolean checkIsAssist(Context context) {
		String service = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (service != null) {
			// A substring match of this package name against the enabled-services setting, so any
			// enabled service of this package counts. A null setting returns false.
			return service.contains(context.getPackageName());
		}
		return false;
	}

	public static void openNoticeSettings(Context context) {
		Intent acse = new Intent();
		acse.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		context.startActivity(acse);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {

		// The list is fetched anew for each event, so changes to the watched apps take effect
		// without restarting the service.
		monitoredPackages = SmallPictureCallback.getNoticeApps(this);
		// 从List里找出能处理该事件的应用的包名
		int flag = monitoredPackages.lastIndexOf(event.getPackageName()
				.toString());
		// 如果不是自己的应用,且List里有,则继续下面流程
		if (getPackageName().equals(event.getPackageName().toString())) {
			// Events from this app itself are dropped even when listed, by setting the index to
			// -1.
			flag = -1;
		}
		if (flag != -1) {
			ApplicationInfo info = null;
			// If the package cannot be found, info stays null and the event is ignored.
			try {
				info = getPackageManager().getApplicationInfo(
						event.getPackageName().toString(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (info != null
					&& SettingsStore.getInstance(this).getBoolean(
							"help_function_selector_switcher")) {
				// 传递过来的是列表类型的信息
				if (event.getText() != null && event.getText().size() != 0) {
					// event.getText() is a list, so toString gives its bracketed form, e.g. "[New
					// message]", and getNoticeText then processes that.
					String main = event.getText().toString();
					String bigName = info.packageName;
					String text = SmallPictureCallback.getNoticeText(main, this);

					ScreenSaverController sc = ScreenSaverController
							.getInstance(this);
					sc.sendParcelableBroadcast(
							"screen_saver_software_notice", info, text);
				}
			}
		}
	}

	/**
	 * 辅助操作类被中断时的回调
	 */
	@Override
	public void onInterrupt() {
	}

	@Override
	protected void onServiceConnected() {
		// Only notification state changes are subscribed to, from all packages, with a 100 ms
		// notification timeout.
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		// 设置类型
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		// 设置监听的事件类型
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		// 设置通知反馈的时间间隔
		info.notificationTimeout = 100;
		// 设置监听的包名，这里监听所有的应用
		info.packageNames = null;
		// 设置服务回调事件标志
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
		setServiceInfo(info);
		// The watched app list is checked once, when the service connects.
		SmallPictureCallback.checkNoticeApps(this);
	}
}
