package com.lf.controler.tools;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.TimeZone;

/** The network time: read from the server's Date header, going on after the sync. */
@RunWith(RobolectricTestRunner.class)
public class SaveTimeTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		Singletons.reset(SaveTime.class, NetWorkManager.class);
		TestServer.use();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void offlineItIsTheDeviceClockAndOnceOnlineTheServersTimeRunningOn() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		final SaveTime time = SaveTime.getInstance(app);
		long before = System.currentTimeMillis();
		assertTrue(Math.abs(time.now() - before) < 1000);
		assertEquals(0, time.syncedTime);

		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		waitFor(() -> time.syncedTime != 0);
		// The sync ends on the time's own queue: what is posted after it runs once the ticking has taken its start.
		final boolean[] ticking = {false};
		time.queue.post(() -> ticking[0] = true);
		waitFor(() -> ticking[0]);
		final long synced = time.now();
		assertTrue(Math.abs(synced - System.currentTimeMillis()) < 2000);
		// Five seconds of the device's clock later the time has moved on by as much.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		waitFor(() -> time.now() != synced);
		assertEquals(synced + 5000, time.now());
	}
}
