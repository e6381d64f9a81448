package com.lf.controler.tools;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.fentalix.tool.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The network state as the app's listeners and callers see it, and the device id. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private ConnectivityManager cm;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Singletons.reset(NetWorkManager.class);
		cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void network(int type) {
		NetworkInfo info = null;
		if (type >= 0) {
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		Shadows.shadowOf(cm).setActiveNetworkInfo(info);
	}

	@Test
	public void listenersHearWhetherWifiIsOnAndTheTypeFollowsTheActiveNetwork() {
		NetWorkManager manager = NetWorkManager.getInstance(app);
		final List<Boolean> heard = new ArrayList<Boolean>();
		manager.addListener(new NetworkStateListener() {
			public void onConnectivityChanged(boolean isConnected) {
				heard.add(isConnected);
			}
		});
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		network(ConnectivityManager.TYPE_WIFI);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(2, manager.getNetworkType());

		wifi.setWifiEnabled(false);
		network(ConnectivityManager.TYPE_MOBILE);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(1, manager.getNetworkType());
		network(-1);
		assertEquals(0, manager.getNetworkType());
		assertEquals(false, manager.isNetworkConnected());
		assertEquals("[true, false]", heard.toString());
	}

	@Test
	public void theDeviceIdIsTheImeiElseTheAndroidId() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", AsyncEventProcessor.getDeviceId(app));
		Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("861234567890123");
		assertEquals("861234567890123", AsyncEventProcessor.getDeviceId(app));
	}
}
