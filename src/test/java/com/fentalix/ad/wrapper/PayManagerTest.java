package com.fentalix.ad.wrapper;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentalix.ad.wrapper.activity.PointNoEnoughActivity;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		com.fentalix.tool.Singletons.reset(PayManager.class, UseRightManager.class);
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static long lastClick;

	/** SPDetail drops a tap within 800 ms of the one before. */
	private static void click(View view) throws InterruptedException {
		long wait = lastClick + 850 - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
		view.performClick();
		lastClick = System.currentTimeMillis();
	}

	/** Opens a theme's detail page as the category list does, downloads it and taps "apply". */
	private DetailBroadCast applyTheme(String type, String id) throws InterruptedException {
		final String[] status = new String[1];
		ScreenSaverManager.getInstance(app).queryResourcesInCategory(type, 1, 36, null, new DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String s) {
				status[0] = s;
			}
		});
		waitFor(() -> status[0] != null);
		CommonResource res = null;
		for (Object o : ScreenSaverManager.getInstance(app).getCachedResources(type)) {
			if (id.equals(((CommonResource) o).getResourceId())) {
				res = (CommonResource) o;
			}
		}
		final CommonResource theme = res;
		Bundle bundle = new Bundle();
		bundle.putString("comResourcePosition", id);
		bundle.putString("comResourceType", type);
		bundle.putBoolean("need_load_resource", false);
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, new Intent(app, DetailBroadCast.class).putExtras(bundle))
				.setup().get();
		View apply = detail.findViewById(R.id(app, "spdetail_layout_bottom_center"));
		click(apply);
		waitFor(() -> "downloaded".equals(theme.isResourceCanUse()));
		click(apply);
		return detail;
	}

	private String chosen() {
		return app.getSharedPreferences("like_name", 0).getString("choose_id_screen", null);
	}

	private static String text(Activity a, String id) {
		return ((TextView) a.findViewById(R.id(a, id))).getText().toString();
	}

	@Test
	public void freeThemeAppliesPaidThemeWaitsForPoints() throws Exception {
		applyTheme("31", "101");
		waitFor(() -> "101".equals(chosen()));
		assertEquals("101", chosen());

		DetailBroadCast detail = applyTheme("36", "104");
		waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(PointNoEnoughActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", chosen());

		PointNoEnoughActivity pay = Robolectric.buildActivity(PointNoEnoughActivity.class, next).setup().get();
		assertEquals("所需积分:20", text(pay, "point_main_text_need_point"));
		assertEquals("当前积分:0", text(pay, "point_main_text_current_point"));
		View earn = pay.findViewById(R.id(app, "point_main_btn_earn"));
		assertEquals(View.GONE, pay.findViewById(R.id(app, "point_main_btn_spend")).getVisibility());
		// The offer-wall stand-in earns nothing.
		earn.performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前积分:0", text(pay, "point_main_text_current_point"));
		assertEquals("101", chosen());

		// Only a test sets points by code.
		app.getSharedPreferences("ad_points", 0).edit().putInt("points", 30).commit();
		pay.findViewById(R.id(app, "point_main_image_refresh")).performClick();
		waitFor(() -> pay.findViewById(R.id(app, "point_main_btn_spend")).getVisibility() == View.VISIBLE);
		pay.findViewById(R.id(app, "point_main_btn_spend")).performClick();
		waitFor(() -> "104".equals(chosen()));
		assertEquals("104", chosen());
		assertTrue(pay.isFinishing());
		assertEquals(10, PayManager.getInstance(app).getPointCount());
		assertTrue(app.getSharedPreferences("ad_use_right", 0).getBoolean("1040", false));
	}

	/** A paid request as a resource page makes it. */
	private static PayRequest request(String id, int points) {
		PayRequest request = new PayRequest();
		request.resourceId = id;
		request.payPoint = points;
		return request;
	}

	@Test
	public void gateChecksNetworkVipAndPaidRights() {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] paid = new int[1];
		PayCallback callback = new PayCallback() {
			@Override
			public void onPayResult(PayRequest request) {
				paid[0]++;
			}
		};
		// Without a network the price can't be had: the error dialog shows and nothing is paid.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo net = cm.getActiveNetworkInfo();
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		PayManager.getInstance(app).pay(page, request("104", 20), callback);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertNull(Shadows.shadowOf(page).getNextStartedActivity());
		Shadows.shadowOf(cm).setActiveNetworkInfo(net);

		// Too few points: the points screen opens, nothing is paid or unlocked.
		PayManager.getInstance(app).pay(page, request("104", 20), callback);
		waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(PointNoEnoughActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, paid[0]);
		assertFalse(app.getSharedPreferences("ad_use_right", 0).getBoolean("1040", false));

		// Points enough for a VIP arrive while the screen is open: it buys the VIP, and all is free from then on.
		PointNoEnoughActivity screen = Robolectric.buildActivity(PointNoEnoughActivity.class, next).setup().get();
		app.getSharedPreferences("ad_points", 0).edit().putInt("points", 1000).commit();
		screen.findViewById(R.id(app, "point_main_image_refresh")).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences("ad_use_right", 0).getBoolean("vip0", false));
		assertEquals(0, PayManager.getInstance(app).getPointCount());
		PayManager.getInstance(app).pay(page, request("103", 30), callback);
		assertEquals(1, paid[0]);
		assertEquals(0, PayManager.getInstance(app).getPointCount());
	}
}
