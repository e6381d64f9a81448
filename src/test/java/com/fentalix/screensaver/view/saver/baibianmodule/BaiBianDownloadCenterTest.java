package com.fentalix.screensaver.view.saver.baibianmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The changing background of a theme: on a minute tick over wifi, once a day, the lock screen fetches the
 * server's changing backgrounds of the theme's style.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiBianDownloadCenterTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		// A local hour of 3, outside the busy hours in which the fetch waits up to half an hour.
		zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new java.util.SimpleTimeZone(((3 - hour + 24) % 24) * 3600000, "test"));
		File theme = new File(ResourcePaths.getRouteDir(app));
		write(new File(theme, "modules.xml"), "<sub standard_width=\"480\" standard_height=\"800\" code_version=\"7\">"
				+ "<baibian_bg_group folder=\"bb\" style=\"plain\"/></sub>");
		write(new File(theme, "bb/modules.xml"), "<sub></sub>");
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
	}

	private ScreenSaverActivity screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		return Robolectric.buildActivity(ScreenSaverActivity.class, started).setup().get();
	}

	private void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		// A device names each network; Robolectric's own ones have no name.
		for (NetworkInfo each : cm.getAllNetworkInfo()) {
			if (each.getTypeName() == null) {
				org.robolectric.util.ReflectionHelpers.setField(each, "mTypeName", "MOBILE");
			}
		}
	}

	@Test
	public void aMinuteTickOnWifiFetchesTheStylesBackgroundsOncePerDay() throws Exception {
		screenOff();
		SharedPreferences prefs = app.getSharedPreferences("download_module", 0);
		wifi(false);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		ShadowLooper.idleMainLooper();
		assertEquals("", prefs.getString("downloadtime", ""));

		wifi(true);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		long end = System.currentTimeMillis() + 10000;
		while (prefs.getString("downloadtime", "").isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals(BaiBianDownloadCenter.getCurrentDate(), prefs.getString("downloadtime", ""));
		// The server's plain backgrounds, one zip each, in the folder the screen-on rotation reads.
		String[] got = new File(PushUtils.getDownloadFolder(app)).list();
		assertNotNull(got);
		assertTrue(got.length > 0);
		assertTrue(new File(PushUtils.getDownloadFolder(app), "0/1.zip").isFile());
	}
}
