package com.fentalix.entrance.view;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.SettingsActivityTest;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;
import com.fentalix.tool.view.AppRecommend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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

	@After
	public void tearDown() throws Exception {
		TestServer.use().entries("24", null);
		TestServer.use().ad("7", null);
		TestServer.use().ad("8", null);
	}

	@Test
	public void adPagesShowTheAdPutUpAndDownloadItsApp() throws Exception {
		Map<String, Object> weatherAd = Map.of("name", "天气通", "title", "天天看天气", "info", "七天预报，随时查看。",
				"space", "2.5MB", "versions", "1.0", "packageName", "org.example.weather");
		TestServer.use().ad("7", weatherAd);
		TestServer.use().ad("8", Map.of("name", "记账本", "info", "每一笔都记下。", "space", "12MB", "versions", "2.1",
				"packageName", "org.example.notes"));
		TestServer.use().entries("24", List.of(ad("7", "EntryMatcherAdSugar"), ad("8", "EntryMatcherAdSugar")));
		AppRecommend wall = Robolectric.buildActivity(AppRecommend.class, new Intent(app, AppRecommend.class)).setup().get();
		GridView grid = (GridView) wall.findViewById(R.id(wall, "das_gridview"));
		await(() -> grid.getAdapter() != null);
		// The first tap on an ad opens its details: its name, texts and pictures, and its app downloads.
		grid.getAdapter().getView(0, null, grid).performClick();
		DaDetailsActivity weather = details(Shadows.shadowOf(app).getNextStartedActivity());
		assertEquals("天气通", text(weather, "ad_app_name"));
		assertEquals("天天看天气", text(weather, "ad_app_title"));
		assertEquals("七天预报，随时查看。", text(weather, "ad_app_info"));
		ImageView picture = (ImageView) weather.findViewById(R.id(weather, "ad_app_image01"));
		await(() -> picture.getDrawable() != null);
		// Its app unreachable on the server: the download fails and a card tells of the network.
		TestServer.use().ad("7", null);
		weather.findViewById(R.id(weather, "ad_app_down")).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog noNet = ShadowDialog.getLatestDialog();
		SettingsActivityTest.assertLightCard(noNet, "网络异常", "网络连接失败，请检查网络~", "设置", "取消");
		noNet.findViewById(R.id(app, "dailog_secondbtn")).performClick();
		assertFalse(noNet.isShowing());
		TestServer.use().ad("7", weatherAd);
		weather.findViewById(R.id(weather, "ad_app_down")).performClick();
		await(() -> text(weather, "ad_app_down").equals("点击启动"));

		grid.getAdapter().getView(1, null, grid).performClick();
		DaDetailsActivity notes = details(Shadows.shadowOf(app).getNextStartedActivity());
		assertEquals("记账本", text(notes, "ad_app_name"));
		assertEquals("小编推荐", text(notes, "ad_app_title"));
		// Once loaded, a tap on the ad opens its landing page, whose download runs as well.
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent landing = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(EntranceDaActivity.class.getName(), landing.getComponent().getClassName());
		EntranceDaActivity ad = Robolectric.buildActivity(EntranceDaActivity.class, landing).setup().get();
		await(() -> ad.adView != null);
		TextView name = (TextView) ad.findViewById(R.id(ad, "ad_app_name"));
		TextView down = (TextView) ad.findViewById(R.id(ad, "ad_app_down"));
		assertEquals("记账本", name.getText().toString());
		await(() -> ((ImageView) ad.findViewById(R.id(ad, "ad_app_image01"))).getDrawable() != null);
		ad.findViewById(R.id(ad, "ad_bottom")).performClick();
		await(() -> down.getText().toString().endsWith("100%)"));
	}

	@Test
	public void adDetailsShowsTheBusyNoticeWhenNoAdCame() throws Exception {
		// Two ads of the app wall (list 24): one opens its details from the app, the other from the wall.
		TestServer.use().entries("24", List.of(ad("7", "EntryMatcherAdSugar"), ad("8", "EntryMatcherMyAds")));
		AppRecommend wall = Robolectric.buildActivity(AppRecommend.class, new Intent(app, AppRecommend.class)).setup().get();
		GridView grid = (GridView) wall.findViewById(R.id(wall, "das_gridview"));
		await(() -> grid.getAdapter() != null);
		grid.getAdapter().getView(0, null, grid).performClick();
		DaDetailsActivity page = details(Shadows.shadowOf(app).getNextStartedActivity());
		assertEquals("服务繁忙~", text(page, "ad_app_title"));
		assertEquals("服务器繁忙，请稍后再试。", text(page, "ad_app_info"));
		// No app to download, so no download bar, and the page closes.
		assertEquals("", text(page, "ad_app_down"));
		assertEquals(View.GONE, page.findViewById(R.id(page, "ad_bottom")).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id(page, "ad_dialog_more")).getVisibility());
		page.findViewById(R.id(page, "das_dialog_close")).performClick();
		assertTrue(page.isFinishing());
		// The page's opening is counted once per ad.
		assertTrue(app.getSharedPreferences("data_collect", 0).getBoolean("open7", false));
		assertFalse(page.isFirstRecord(app, "open7"));

		// Opened by the app recommend wall, it has no "more".
		grid.getAdapter().getView(1, null, grid).performClick();
		page = details(Shadows.shadowOf(wall).getNextStartedActivity());
		assertEquals("app_recommend", page.getIntent().getStringExtra("where"));
		assertEquals("服务繁忙~", text(page, "ad_app_title"));
		assertEquals(View.GONE, page.findViewById(R.id(page, "ad_dialog_more")).getVisibility());
	}

	private static Map<String, Object> ad(String id, String match) {
		return Map.of("id", "app" + id, "text", "应用" + id, "status", "1", "match", match, "intent", "", "extras",
				Map.of("ad_id", id));
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Opens the details page as the ad entry's matcher started it, and waits for the ad's answer. */
	private static DaDetailsActivity details(Intent intent) throws Exception {
		assertEquals(DaDetailsActivity.class.getName(), intent.getComponent().getClassName());
		DaDetailsActivity page = Robolectric.buildActivity(DaDetailsActivity.class, intent).setup().get();
		await(() -> page.adView != null);
		return page;
	}

	private static String text(DaDetailsActivity page, String id) {
		return ((TextView) page.findViewById(R.id(page, id))).getText().toString();
	}

	@Test
	public void adLandingWithoutAdShowsDisconnectedAndCloses() {
		// As AdHandle.showAd opens it.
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
