package com.fentalix.entrance.view;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.R;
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
	public void adDetailsShowsTheBusyNoticeWhenNoAdCame() throws Exception {
		DaDetailsActivity page = details("7", null);
		assertEquals("服务繁忙~", text(page, "ad_app_title"));
		assertEquals("服务器繁忙，请稍后再试。", text(page, "ad_app_info"));
		// No app to download, and the page closes.
		assertEquals("", text(page, "ad_app_down"));
		assertEquals(View.VISIBLE, page.findViewById(R.id(page, "ad_dialog_more")).getVisibility());
		page.findViewById(R.id(page, "das_dialog_close")).performClick();
		assertTrue(page.isFinishing());
		// The page's opening is counted once per ad.
		assertTrue(app.getSharedPreferences("data_collect", 0).getBoolean("open7", false));
		assertFalse(page.isFirstRecord(app, "open7"));

		// Opened from the app recommend wall, it has no "more".
		page = details("8", "app_recommend");
		assertEquals("服务繁忙~", text(page, "ad_app_title"));
		assertEquals(View.GONE, page.findViewById(R.id(page, "ad_dialog_more")).getVisibility());
	}

	/** Opens the details of an ad as EntryMatcherMyAds does, and waits for the answer. */
	private DaDetailsActivity details(String adId, String where) throws Exception {
		Intent intent = new Intent(app, DaDetailsActivity.class).putExtra("ad_id", adId).putExtra("entry_id", "a")
				.putExtra("where", where).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final DaDetailsActivity page = Robolectric.buildActivity(DaDetailsActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (page.adView == null && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull(page.adView);
		return page;
	}

	private static String text(DaDetailsActivity page, String id) {
		return ((TextView) page.findViewById(R.id(page, id))).getText().toString();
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
