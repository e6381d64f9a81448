package com.fentalix.screensaver.controler.content;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The system-lock help: the screen to turn the system lock off, with the steps shown over it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverSetupManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void opensTheSystemLockSettingsWithTheStepsOverThem() {
		Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenSaverSetupManager.getInstance(settings).openPasswordSettings(settings);
		ShadowActivity shadow = Shadows.shadowOf(settings);
		// The last started comes first: the help over the settings screen.
		Intent help = shadow.getNextStartedActivity();
		assertEquals("android.app.action.SET_NEW_PASSWORD", shadow.getNextStartedActivity().getAction());
		assertEquals(CloseSystemScreenActivity.class.getName(), help.getComponent().getClassName());
		assertFalse(help.getBooleanExtra("miui", true));

		TextView steps = (TextView) Shadows.shadowOf(Robolectric.buildActivity(CloseSystemScreenActivity.class, help).setup().get())
				.getContentView();
		assertEquals("选择：无/关闭", steps.getText().toString());
	}

	@Test
	public void aSystemMiuiPackageLeadsToTheDeveloperSettings() {
		PackageInfo miui = new PackageInfo();
		miui.packageName = "com.android.miui.settings";
		miui.applicationInfo = new ApplicationInfo();
		miui.applicationInfo.packageName = miui.packageName;
		miui.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(miui);
		Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenSaverSetupManager.getInstance(settings).openPasswordSettings(settings);
		ShadowActivity shadow = Shadows.shadowOf(settings);
		Intent help = shadow.getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", shadow.getNextStartedActivity().getAction());
		assertTrue(help.getBooleanExtra("miui", false));
		assertTrue(help.getStringExtra("message").startsWith("第一步：开启开发者选项"));
	}
}
