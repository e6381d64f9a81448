package com.fentalix.screensaver.controler.content;

import org.junit.Rule;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The notification listener forwards the watched apps' notifications to the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class HighVersionNotifyCenterTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private HighVersionNotifyCenter center;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		for (String name : new String[] {"com.tencent.mm", "com.sina.weibo"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			Shadows.shadowOf(app.getPackageManager()).installPackage(info);
		}
		SmallPictureCallback.saveNoticeApps(app, "com.tencent.mm");
		SettingsStore.getInstance(app).putBoolean("help_function_selector_switcher", true);
		SettingsStore.getInstance(app).putBoolean("lock_other_message", false);
		center = Robolectric.buildService(HighVersionNotifyCenter.class).create().get();
	}

	private List<Intent> post(String pkg, String title) {
		Notification notification = new Notification.Builder(app, "c").setContentTitle(title).setContentText("晚上见").build();
		center.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(),
				System.currentTimeMillis()));
		List<Intent> sent = Broadcasts.sent();
		sent.removeIf(i -> !i.getAction().equals("screen_saver_software_notice"));
		return sent;
	}

	@Test
	public void aWatchedAppsNotificationIsForwarded() {
		List<Intent> sent = post("com.tencent.mm", "家人群(5)");
		assertEquals(1, sent.size());
		assertEquals("家人群：晚上见", sent.get(0).getStringExtra("description"));
		assertEquals("com.tencent.mm", ((ApplicationInfo) sent.get(0).getParcelableExtra("value")).packageName);
	}

	@Test
	public void otherAppsAreIgnoredAndTheTextHiddenWhenAsked() {
		assertTrue(post("com.sina.weibo", "微博").isEmpty());
		SettingsStore.getInstance(app).putBoolean("lock_other_message", true);
		assertEquals("收到1条消息", post("com.tencent.mm", "小明").get(0).getStringExtra("description"));
		SettingsStore.getInstance(app).putBoolean("help_function_selector_switcher", false);
		assertEquals(1, post("com.tencent.mm", "小明").size());
	}
}
