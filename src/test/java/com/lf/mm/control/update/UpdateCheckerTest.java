package com.lf.mm.control.update;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private LockServer server;
	private SettingsActivity settings;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.release(null, null, null);
	}

	private void check() {
		ShadowToast.reset();
		settings.findViewById(R.id(settings, "setting_update")).performClick();
		String checking = settings.getString(R.string(settings, "toast_about_check_lastest_version"));
		waitFor(() -> ShadowToast.shownToastCount() > 1 || ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowToast.showedToast(checking));
	}

	@Test
	public void settingsUpdateDownloadsAndInstallsTheNewerBuild() throws Exception {
		// No build held, or only the build of this version: the user is told there is nothing newer.
		String latest = settings.getString(R.string(settings, "about_update_is_new"));
		check();
		assertEquals(latest, ShadowToast.getTextOfLatestToast());
		server.release(settings.getString(R.string(settings, "product_version")), "同一版本", new byte[] {1});
		check();
		assertEquals(latest, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		byte[] apk = "PK-apk-9.9".getBytes("UTF-8");
		server.release("9.9", "修复了锁屏问题", apk);
		check();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("修复了锁屏问题", ((TextView) dialog.findViewById(R.id(settings, "dialog_messege"))).getText().toString());
		dialog.findViewById(R.id(settings, "dailog_secondbtn")).performClick();
		waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
		Intent install = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
