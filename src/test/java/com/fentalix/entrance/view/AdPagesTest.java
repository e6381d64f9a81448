package com.fentalix.entrance.view;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AdPagesTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	@Test
	public void adDetailsSaysNoAdCame() throws Exception {
		// As EntryMatcherMyAds opens it.
		Intent intent = new Intent(app, DaDetailsActivity.class).putExtra("ad_id", "7").putExtra("entry_id", "a")
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final DaDetailsActivity page = Robolectric.buildActivity(DaDetailsActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (page.adData == null && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("服务繁忙~", page.adData.getTitle());
		assertNull(page.adView);
		// The page's opening is counted once per ad.
		assertTrue(app.getSharedPreferences("data_collect", 0).getBoolean("open7", false));
		assertFalse(page.isFirstRecord(app, "open7"));
	}

	@Test
	public void adLandingWithoutAdShowsDisconnectedAndCloses() {
		// As AdError2.showAd opens it.
		Intent intent = new Intent().setClassName(app, "com.fentalix.entrance.view.EntranceDaActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EntranceDaActivity page = Robolectric.buildActivity(EntranceDaActivity.class, intent).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(page.disconnectView);
		assertEquals(View.GONE, page.loadingProgress.getVisibility());

		app.sendBroadcast(new Intent("com.fentalix.entrance.da_activity.reflase"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
