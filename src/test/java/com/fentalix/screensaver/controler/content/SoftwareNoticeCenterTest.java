package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.accessibility.AccessibilityEvent;

import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** The accessibility service forwards the watched apps' notifications while the message switch is on. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareNoticeCenterTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private SoftwareNoticeCenter center;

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
		SmallPictureCallback.saveNoticeApps(app, "com.tencent.mm", app.getPackageName());
		SettingsStore.getInstance(app).putBoolean("help_function_selector_switcher", true);
		center = Robolectric.buildService(SoftwareNoticeCenter.class).create().get();
		center.onServiceConnected();
	}

	private List<Intent> post(String pkg, String text) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(pkg);
		if (text != null) {
			event.getText().add(text);
		}
		center.onAccessibilityEvent(event);
		List<Intent> sent = Broadcasts.sent();
		sent.removeIf(i -> !i.getAction().equals("screen_saver_software_notice"));
		return sent;
	}

	@Test
	public void aWatchedAppsNotificationIsForwarded() {
		List<Intent> sent = post("com.tencent.mm", "小明：晚上见");
		assertEquals(1, sent.size());
		assertEquals("[小明：晚上见]", sent.get(0).getStringExtra("description"));
		assertEquals("com.tencent.mm", ((ApplicationInfo) sent.get(0).getParcelableExtra("value")).packageName);
		SettingsStore.getInstance(app).putBoolean("lock_other_message", true);
		assertEquals("收到1条消息", post("com.tencent.mm", "小明：晚上见").get(1).getStringExtra("description"));
	}

	@Test
	public void othersOwnAndEmptyEventsAndTheSwitchOffForwardNothing() {
		assertTrue(post("com.sina.weibo", "微博").isEmpty());
		assertTrue(post(app.getPackageName(), "自己").isEmpty());
		assertTrue(post("com.tencent.mm", null).isEmpty());
		SettingsStore.getInstance(app).putBoolean("help_function_selector_switcher", false);
		assertTrue(post("com.tencent.mm", "小明").isEmpty());
	}
}
