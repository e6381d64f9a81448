package com.fentalix.screensaver.view.content.detail;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.Bitmap;

import com.fentalix.ad.wrapper.PayManager;
import com.fentalix.ad.wrapper.UseRightManager;
import com.fentalix.ad.wrapper.activity.PointNoEnoughActivity;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import org.robolectric.android.controller.ActivityController;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailBroadCastTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	/** Loads a category list as LSClassActivity does and waits for its result. */
	private List<CommonResource> loadCategory(String type) {
		final String[] status = new String[1];
		ScreenSaverManager.getInstance(app).queryResourcesInCategory(type, 1, 36, null, new DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String s) {
				status[0] = s;
			}
		});
		waitFor(() -> status[0] != null);
		assertEquals("success", status[0]);
		return ScreenSaverManager.getInstance(app).getCachedResources(type);
	}

	static void waitFor(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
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

	/** SPDetail drops a tap that comes within 800 ms of the one before (LogRecordManager.isRapidCall). */
	static void click(android.view.View view) {
		long wait = lastClick + 850 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				return;
			}
		}
		view.performClick();
		lastClick = System.currentTimeMillis();
	}

	private Intent detailIntent(String type, String id) {
		Bundle bundle = new Bundle();
		bundle.putString("comResourcePosition", id);
		bundle.putString("comResourceType", type);
		bundle.putBoolean("need_load_resource", false);
		Intent intent = new Intent(app, DetailBroadCast.class);
		intent.putExtras(bundle);
		return intent;
	}

	@Test
	public void downloadsAndAppliesTheChosenTheme() {
		List<CommonResource> list = loadCategory("31");
		assertTrue(list.size() > 0);
		CommonResource res = list.get(0);
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("31", res.getResourceId())).setup().get();
		assertEquals(res.getResourceTitle(), ((android.widget.TextView) detail.findViewById(R.id(app, "spdetail_text_title"))).getText().toString());
		click(detail.bottomCenterButton);
		waitFor(() -> "downloaded".equals(res.isResourceCanUse()));
		assertEquals(detail.getString(R.string(app, "spdetail_set_screen")), detail.bottomCenterButton.getText().toString());
		click(detail.bottomCenterButton);
		waitFor(() -> com.lf.view.tools.settings.SettingsStore.getInstance(app).getBoolean("screen_switcher"));
		assertEquals(res.getResourceId(), app.getSharedPreferences("like_name", 0).getString("choose_id_screen", null));
		assertTrue(com.lf.view.tools.settings.SettingsStore.getInstance(app).getBoolean("screen_switcher"));
	}

	/** A paid theme is applied only once the points gate lets it through. */
	@Test
	public void paidThemeWaitsForPoints() throws Exception {
		// The point account is a singleton: let it start on this test's application.
		for (Class<?> c : new Class<?>[] {PayManager.class, UseRightManager.class}) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		CommonResource res = loadCategory("36").get(0);
		assertEquals(20, res.getPayPoint());
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("36", res.getResourceId())).setup().get();
		UseRightManager gate = UseRightManager.getInstance(app);
		boolean[] ready = new boolean[1];
		PayManager.getInstance(app).init(detail, ad -> ready[0] = true);
		waitFor(() -> ready[0]);
		gate.enableSwitcher();
		click(detail.bottomCenterButton);
		waitFor(() -> "downloaded".equals(res.isResourceCanUse()));
		SharedPreferences like = app.getSharedPreferences("like_name", 0);
		SharedPreferences points = app.getSharedPreferences("ad_points", 0);

		click(detail.bottomCenterButton);
		waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(PointNoEnoughActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, like.getString("choose_id_screen", null));

		points.edit().putInt("points", 50).commit();
		click(detail.bottomCenterButton);
		waitFor(() -> like.getString("choose_id_screen", null) != null);
		assertEquals(res.getResourceId(), like.getString("choose_id_screen", null));
		assertEquals(30, points.getInt("points", 0));
	}

	/** Without the type and id the screen closes, as BaseDetail and initGallery say. */
	@Test
	public void closesWithoutExtras() {
		ActivityController<DetailBroadCast> none = Robolectric.buildActivity(DetailBroadCast.class, new Intent(app, DetailBroadCast.class)).create();
		assertTrue(none.get().isFinishing());
		none.destroy();
		Intent noId = new Intent(app, DetailBroadCast.class).putExtra("comResourceType", "31");
		ActivityController<DetailBroadCast> half = Robolectric.buildActivity(DetailBroadCast.class, noId).create();
		assertTrue(half.get().isFinishing());
		half.destroy();
	}

	/** Opened from the entrance with no theme at hand, the screen asks for one; back closes it meanwhile. */
	@Test
	public void anEntranceLaunchClosesOnBackWhileItsThemeLoads() {
		Intent intent = new Intent(app, DetailBroadCast.class).putExtra("comResourcePosition", "101")
				.putExtra("comResourceType", "101").putExtra("comfromentrance", "true");
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().get();
		click(detail.findViewById(R.id(app, "spdetail_image_back")));
		assertTrue(detail.isFinishing());
	}

	/** A double tap on a downloaded theme previews it; a tap on the heart likes it on the server. */
	@Test
	public void previewsAndLikes() throws Exception {
		// The server takes one like per user and theme: this run's own user, whoever liked it before.
		com.lf.mm.control.profile.UserInfoManager.getInstance(app).saveUserInfo(new org.json.JSONObject().put("user_id", "like" + System.nanoTime()));
		CommonResource res = loadCategory("32").get(0);
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("32", res.getResourceId())).setup().get();
		int likes = res.getLike();
		click(detail.likeImage);
		SharedPreferences like = app.getSharedPreferences("like_name", 0);
		waitFor(() -> like.getInt(res.getResourceId(), -1) > 0);
		assertEquals(likes + 1, like.getInt(res.getResourceId(), -1));

		preview(detail, res);
	}

	private static void doubleTap(DetailBroadCast detail) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 2; i++) {
			detail.gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
			detail.gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		}
	}

	/** Downloads the theme, double taps it and returns the preview that this opens. */
	private static ScreenPreviewActivity preview(DetailBroadCast detail, CommonResource res) {
		click(detail.bottomCenterButton);
		waitFor(() -> "downloaded".equals(res.isResourceCanUse()));
		doubleTap(detail);
		waitFor(() -> !detail.waitDialogShowing);
		Intent preview = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(ScreenPreviewActivity.class.getName(), preview.getComponent().getClassName());
		return Robolectric.buildActivity(ScreenPreviewActivity.class, preview).setup().get();
	}

	/** Each preview draws the theme that was tapped, not the applied one, and its slide closes it. */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void eachPreviewDrawsTheTappedTheme() {
		int[] colors = {0xff5aa9e6, 0xff4caf6a};
		for (int i = 0; i < 2; i++) {
			CommonResource res = loadCategory("3" + (i + 1)).get(0);
			DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, detailIntent("3" + (i + 1), res.getResourceId())).setup().get();
			if (i == 0) {
				// Not downloaded yet: no preview.
				doubleTap(detail);
				assertEquals("下载后可预览", ShadowToast.getTextOfLatestToast());
				assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
			}
			ScreenPreviewActivity preview = preview(detail, res);
			View layout = preview.findViewById(R.id(app, "screen_saver_layout_ss"));
			// The first module of the theme is its background, drawn from its picture.
			Object bg = ((SaverManager) ReflectionHelpers.getField(layout, "gestureController")).getModules().get(0);
			assertEquals(colors[i], ((Bitmap) ReflectionHelpers.getField(bg, "bitmap")).getPixel(240, 100));
			long t = SystemClock.uptimeMillis();
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 670, 0));
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, 200, 0));
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 200, 0));
			assertTrue(preview.isFinishing());
			if (i == 0) {
				// The first theme is applied; the second preview still draws its own.
				click(detail.bottomCenterButton);
				File applied = new File(ResourcePaths.getRouteDir(app), "modules.xml");
				waitFor(applied::exists);
				assertTrue(applied.exists());
			}
		}
	}
}
