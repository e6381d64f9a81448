package com.lf.remind.message;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.SmallPictureCallback;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.dbutil.tool.app.AppFilter;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.activity.content.TaskActivity;
import com.lf.mm.activity.content.TaskActivityTest;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.screensaver.lh.SSTaskCheckBoxLayout;
import com.lf.screensaver.lh.TaskMsgRemindView;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import server.LockServer;

/**
 * Notices of other apps on the lock screen: the bubble, the tool bar list and the lock-screen task
 * switch of the settings; the bubble also shows the current money task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MsgRemindViewTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final String[] SINGLETONS = {
			"com.fentalix.screensaver.view.saver.core.ScreenStateMonitor",
			"com.lf.view.tools.settings.SettingsStore",
			"com.fentalix.controler.tools.infor.InforCenter",
			"com.fentalix.screensaver.view.saver.SaverManager",
			"com.fentalix.screensaver.controler.content.ScreenSaverManager",
			"com.fentalix.screensaver.controler.content.ScreenSaverController",
	};

	private Application app;
	private LockServer server;
	private HighVersionNotifyCenter center;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (String name : SINGLETONS) {
			Singletons.reset(Class.forName(name));
		}
		app.onCreate();
		server = TestServer.use();
		File theme = new File(ResourcePaths.getRouteDir(app));
		theme.mkdirs();
		FileWriter w = new FileWriter(new File(theme, "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\"></sub>");
		w.close();
		for (String pkg : new String[] {"com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			Shadows.shadowOf(app.getPackageManager()).installPackage(info);
			ComponentName launcher = new ComponentName(pkg, pkg + ".Launcher");
			Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		}
		SmallPictureCallback.saveNoticeApps(app, "com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq");
		SettingsStore.getInstance(app).putBoolean("help_function_selector_switcher", true);
		center = Robolectric.buildService(HighVersionNotifyCenter.class).create().get();
	}

	private ScreenSaverActivity screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull("the lock screen was not started", started);
		ActivityController<ScreenSaverActivity> lock = Robolectric.buildActivity(ScreenSaverActivity.class, started).create();
		// The ring pulses for ever, which a frozen clock never lets end: it gets a one-off pulse here.
		ReflectionHelpers.setField(lock.get().findViewById(R.id(lock.get(), "screen_saver_layout_remind")), "pulseAnimation",
				new AlphaAnimation(1, 0));
		return lock.start().postCreate(null).resume().visible().get();
	}

	private void post(String pkg, String title) {
		Notification notification = new Notification.Builder(app, "c").setContentTitle(title).setContentText("晚上见").build();
		center.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification,
				Process.myUserHandle(), System.currentTimeMillis()));
		ShadowLooper.idleMainLooper();
	}

	private static String launched(Activity a) {
		Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getPackageName();
	}

	@Test
	public void aNoticeShowsItsAppInTheBubbleAndATapOpensTheApp() {
		ScreenSaverActivity a = screenOff();
		MsgRemindView bubble = (MsgRemindView) a.findViewById(R.id(a, "screen_saver_layout_remind"));
		assertTrue(bubble instanceof TaskMsgRemindView);
		assertEquals(View.GONE, bubble.getVisibility());

		post("com.tencent.mm", "家人群(5)");
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertNotNull(bubble.findViewById(R.id(a, "msgremind_icon")).getBackground());
		bubble.performClick();
		assertEquals("com.tencent.mm", launched(a));
	}

	@Test
	public void theToolBarListsEachAppOnceAndScrollsFromTheThirdOn() {
		ScreenSaverActivity a = screenOff();
		ViewGroup list = (ViewGroup) a.findViewById(R.id(a, "layout_remind_tool"));
		assertEquals(View.GONE, list.getVisibility());

		post("com.tencent.mm", "家人群(5)");
		post("com.tencent.mm", "家人群(6)");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getChildCount());
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		assertEquals("家人群：晚上见 (2)", ((TextView) row.getChildAt(1)).getText().toString());

		post("com.sina.weibo", "微博");
		post("com.tencent.mobileqq", "QQ");
		assertEquals(1, list.getChildCount());
		ViewGroup rows = (ViewGroup) ((ScrollView) list.getChildAt(0)).getChildAt(0);
		assertEquals(3, rows.getChildCount());
		rows.getChildAt(2).performClick();
		assertEquals("com.tencent.mobileqq", launched(a));
	}

	@Test
	public void turningLockScreenTasksOffInTheSettingsHidesTheBubble() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ScreenSaverActivity lock = screenOff();
		post("com.tencent.mm", "家人群(5)");
		MsgRemindView bubble = (MsgRemindView) lock.findViewById(R.id(lock, "screen_saver_layout_remind"));
		assertEquals(View.VISIBLE, bubble.getVisibility());

		SSTaskCheckBoxLayout row = (SSTaskCheckBoxLayout) settings.findViewById(R.id(settings, "setting_screen_task"));
		View checkBox = findCheckBox(row);
		assertTrue(((android.widget.CheckBox) checkBox).isChecked());
		checkBox.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(app.getSharedPreferences("spf_screen_task_info", 0).getBoolean("spf_screen_task_info_statue", true));
		assertEquals(View.GONE, bubble.getVisibility());
		checkBox.performClick();
		assertTrue(app.getSharedPreferences("spf_screen_task_info", 0).getBoolean("spf_screen_task_info_statue", false));
	}

	/** The user opens the money module's home, which loads the tasks on the server's list. */
	private void openModule(Map<String, Object> task) throws Exception {
		task.put("icon_url", server.url() + "/money/taskImg/" + task.get("id") + ".png");
		server.tasks(List.of(task));
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", "r" + System.nanoTime()).put("phone", "13800000003"));
		Robolectric.buildActivity(MainActivity.class).setup();
		TaskActivityTest.waitFor(TaskControlManager.getInstance(app)::isTasksReady);
	}

	/** Taps the lock screen's reminder once it shows the task: the task screen opens on it. */
	private static TaskActivity openFromReminder(ScreenSaverActivity lock, String name) {
		MsgRemindView bubble = (MsgRemindView) lock.findViewById(R.id(lock, "screen_saver_layout_remind"));
		TaskActivityTest.waitFor(() -> bubble.getVisibility() == View.VISIBLE);
		assertNotNull(bubble.findViewById(R.id(lock, "msgremind_icon")).getBackground());
		bubble.performClick();
		Intent open = Shadows.shadowOf(lock).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), open.getComponent().getClassName());
		TaskActivity task = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
		assertEquals(name, ((TextView) task.findViewById(R.id(task, "task_card_name"))).getText().toString());
		return task;
	}

	@Test
	public void withTheTaskSwitchOnTheReminderShowsTheCurrentTaskAndATapOpensIt() throws Exception {
		String id = "web" + System.nanoTime();
		openModule(TaskActivityTest.webTask(server, id));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		openFromReminder(screenOff(), "浏览网页" + id);

		// Switched off in the settings, the next lock screen shows no task.
		findCheckBox(settings.findViewById(R.id(settings, "setting_screen_task"))).performClick();
		ScreenSaverActivity lock = screenOff();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, lock.findViewById(R.id(lock, "screen_saver_layout_remind")).getVisibility());
	}

	@Test
	public void anInstallTaskOpenedFromTheReminderStartsTheInstallWatch() throws Exception {
		String id = "app" + System.nanoTime();
		Map<String, Object> side = new LinkedHashMap<>(Map.of("id", "s" + id, "type", "10", "reward", "1", "duration", 1000,
				"package_name", "com.test.task.game", "info", "{\"landing_url\":\"" + server.url() + "/update/app-9.apk\"}"));
		openModule(new LinkedHashMap<>(Map.of("id", id, "name", "安装试玩", "type", 1, "reward", 1.0, "display_mode", 1,
				"package_name", "com.test.task.game", "side_tasks", List.of(side))));
		ScreenSaverActivity lock = screenOff();
		// Before the task is opened, installs are not watched.
		installed("com.test.other.app");
		TaskActivity task = openFromReminder(lock, "安装试玩");
		task.findViewById(R.id(task, "task_layout_container")).findViewById(R.id(task, "task_card_button")).performClick();
		ShadowLooper.idleMainLooper();
		installed("com.test.task.game");
		assertTrue(AppFilter.getInstance(app).isListed("com.test.task.game"));
		assertFalse(AppFilter.getInstance(app).isListed("com.test.other.app"));
	}

	private void installed(String pkg) {
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		ShadowLooper.idleMainLooper();
	}

	private static View findCheckBox(View v) {
		if (v instanceof android.widget.CheckBox) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findCheckBox(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
