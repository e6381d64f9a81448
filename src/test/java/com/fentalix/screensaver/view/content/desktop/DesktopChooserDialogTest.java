package com.fentalix.screensaver.view.content.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import com.fentalix.screensaver.controler.tools.LaunchManager;
import com.fentalix.screensaver.view.content.activity.SettingsHomesActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home-key settings: choosing which home app the lock screen's home key opens. */
@RunWith(RobolectricTestRunner.class)
public class DesktopChooserDialogTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	private void home(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Home";
		info.activityInfo.nonLocalizedLabel = label;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void chosenHomeAppIsKeptAndTheSettingsAreTold() {
		home(app.getPackageName(), "示例锁屏");
		home("com.example.launcher", "桌面");
		home("com.example.other", "其他锁屏");
		ActivityController<SettingsHomesActivity> c = Robolectric.buildActivity(SettingsHomesActivity.class,
				new Intent(app, SettingsHomesActivity.class)).setup();
		c.get().findViewById(R.id(app, "settings_homes_choose_desktop")).performClick();
		DesktopChooserDialog dialog = (DesktopChooserDialog) ShadowDialog.getLatestDialog();
		// This app and other lock screens are left out.
		assertEquals(1, dialog.radioGroup.getChildCount());
		LinearLayout row = (LinearLayout) dialog.radioGroup.getChildAt(0);
		// Confirming with nothing chosen keeps the dialog open.
		dialog.saveSelection();
		assertTrue(dialog.isShowing());
		assertNull(LaunchManager.getInstance(app).getString("false_desktop"));
		row.performClick();
		dialog.saveSelection();
		assertEquals("com.example.launcher", LaunchManager.getInstance(app).getString("false_desktop"));
		assertTrue(!dialog.isShowing());

		c.pause().stop().destroy();
		Intent refresh = Broadcasts.sent().stream()
				.filter(i -> "action_settings_refresh".equals(i.getAction())).findFirst().get();
		assertEquals("false_desktop", refresh.getStringExtra("key_settings_refresh"));
	}
}
