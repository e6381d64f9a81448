package com.lf.dbutil.tool.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.fentalix.screensaver.controler.tools.NDKApplication;
import com.fentalix.screensaver.view.content.view.ViewAnimator;
import com.fentalix.tool.Singletons;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppFilterTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private void install(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		Shadows.shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static void installed(Application app, String name, boolean replacing) {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
		added.putExtra(Intent.EXTRA_REPLACING, replacing);
		app.sendBroadcast(added);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void installedUserAppsAreSnapshotAtFirstUseAndInstallsAreAdded() throws Exception {
		install("com.test.user.game", 0);
		install("com.test.system.tool", ApplicationInfo.FLAG_SYSTEM);
		AppFilter filter = AppFilter.getInstance(app);
		assertTrue(filter.isListed("com.test.user.game"));
		assertFalse(filter.isListed("com.test.system.tool"));
		assertFalse(filter.isListed(""));

		// The snapshot is kept: a later start lists what was installed then, not what is now.
		install("com.test.user.later", 0);
		Singletons.reset(AppFilter.class, ViewAnimator.class);
		assertTrue(AppFilter.getInstance(app).isListed("com.test.user.game"));
		assertFalse(AppFilter.getInstance(app).isListed("com.test.user.later"));

		// Once the install watch is on (the lock screen's "open_install"), a new install is added,
		// an update is not.
		((NDKApplication) app).openInstallResearch();
		installed(app, "com.test.user.updated", true);
		assertFalse(AppFilter.getInstance(app).isListed("com.test.user.updated"));
		installed(app, "com.test.user.new", false);
		assertTrue(AppFilter.getInstance(app).isListed("com.test.user.new"));
		Singletons.reset(AppFilter.class, ViewAnimator.class);
		assertTrue(AppFilter.getInstance(app).isListed("com.test.user.new"));
	}
}
