package com.fentalix.screensaver.view.saver.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.fentalix.tool.Broadcasts;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unlock counter that each lock screen starts, and the unlock ads (entry list "1079") it brings up.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockServiceTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	/** When set, the ads put up run on this day alone (yyyyMMdd). */
	private String day;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	@After
	public void tearDown() throws Exception {
		TestServer.use().entries("1079", null);
	}

	/**
	 * Puts the unlock ads up on the server (list 1079) and unlocks once: the app knows none of them yet, so this
	 * unlock counts, brings up nothing and fetches the list again.
	 */
	private void adsUp(String... ids) throws Exception {
		// The app's own load of the list at its start is over first.
		awaitLoad();
		List<Map<String, Object>> ads = new ArrayList<>();
		for (String id : ids) {
			Map<String, Object> extras = new HashMap<>(Map.of("ad_id", id, "push_id", "p" + id, "push_type", "time", "hour_from", "0", "hour_end", "2400"));
			if (day != null) {
				extras.put("day_from", day);
				extras.put("day_end", day);
			}
			ads.add(Map.of("id", "ad" + id, "text", "广告" + id, "status", "1", "match", "EntryMatcherMyAds", "intent", "",
					"extras", extras));
		}
		TestServer.use().entries("1079", ads);
		int before = app.getSharedPreferences("unlock_screen", 0).getInt("unlock_time", 0);
		app.sendBroadcast(new Intent("screen_unlock"));
		ShadowLooper.idleMainLooper();
		assertEquals(before + 1, app.getSharedPreferences("unlock_screen", 0).getInt("unlock_time", 0));
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		awaitLoad();
	}

	private void awaitLoad() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!loaded() || loading("1079")) {
			assertTrue("list 1079 not loaded", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private boolean loaded() {
		for (Intent i : Broadcasts.sent()) {
			if ("1079".equals(i.getStringExtra("uri"))) {
				return true;
			}
		}
		return false;
	}

	private boolean loading(String list) {
		java.util.Set<?> ids = org.robolectric.util.ReflectionHelpers.getField(EntryManager.getInstance(app), "loadingIds");
		synchronized (ids) {
			return ids.contains(list);
		}
	}

	private boolean shown(String pushId) {
		return app.getSharedPreferences("push_bean_id", 0).getBoolean("id" + pushId, false);
	}

	/** Runs a view animation to its end, which calls its listener. */
	private static void finish(Animation animation) {
		long now = AnimationUtils.currentAnimationTimeMillis();
		animation.getTransformation(now, new Transformation());
		animation.getTransformation(now + 10000, new Transformation());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void eachUnlockCountsOnceAndBringsUpAnAdOnlyWhenOneIsListed() throws Exception {
		// A service stopped before any start leaves without a fault.
		Robolectric.buildService(UnlockService.class).create().destroy();

		// Two lock screens started it; one unlock counts once, and the ad put up meanwhile comes with the next.
		ServiceController<UnlockService> service = Robolectric.buildService(UnlockService.class,
				new Intent(app, UnlockService.class)).create().startCommand(0, 1).startCommand(0, 2);
		adsUp("7");
		assertEquals(1, app.getSharedPreferences("unlock_screen", 0).getInt("unlock_time", 0));
		app.sendBroadcast(new Intent("screen_unlock"));
		ShadowLooper.idleMainLooper();
		assertEquals(2, app.getSharedPreferences("unlock_screen", 0).getInt("unlock_time", 0));
		Intent ad = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(UnlockActivity.class.getName(), ad.getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void anAdListedForTodayAloneComesUpOnUnlock() throws Exception {
		ServiceController<UnlockService> service = Robolectric.buildService(UnlockService.class).create();
		day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		adsUp("9");
		app.sendBroadcast(new Intent("screen_unlock"));
		ShadowLooper.idleMainLooper();
		Intent ad = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull(ad);
		assertEquals(UnlockActivity.class.getName(), ad.getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void adDialogShowsEachAdOnceAndInstallOpensTheOneShown() throws Exception {
		ServiceController<UnlockService> service = Robolectric.buildService(UnlockService.class).create();
		adsUp("7", "8");
		app.sendBroadcast(new Intent("screen_unlock"));
		ShadowLooper.idleMainLooper();
		UnlockActivity a = Robolectric.buildActivity(UnlockActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		service.destroy();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shown("p7"));
		ViewGroup content = (ViewGroup) dialog.findViewById(R.id(a, "unlock_ad_layout_content"));
		dialog.findViewById(R.id(a, "unlock_ad_text_change")).performClick();
		finish(content.getChildAt(1).getAnimation());
		assertTrue(shown("p8"));

		View panel = (View) dialog.findViewById(R.id(a, "unlock_ad_layout_whole")).getParent();
		dialog.findViewById(R.id(a, "unlock_ad_text_install")).performClick();
		finish(panel.getAnimation());
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull(open);
		assertEquals(DaDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("8", open.getStringExtra("ad_id"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void withNoAdListedTheAdScreenCloses() {
		UnlockActivity a = Robolectric.buildActivity(UnlockActivity.class).setup().get();
		assertTrue(a.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
