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
import com.fentalix.controler.tools.entry.StoragePathHelper;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.control.money.PushUtils;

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

import java.io.File;
import java.io.FileOutputStream;

/**
 * The unlock counter that each lock screen starts, and the unlock ads (entry list "1079") it brings up.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockServiceTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
	}

	/** The unlock ads as an earlier download of list 1079 left them in the entry cache. */
	private void unlockAds(String... ids) throws Exception {
		// The app's own loads of the list (at its start, after an unlock without ads) are over first.
		long end = System.currentTimeMillis() + 10000;
		while (!loaded() || loading("1079")) {
			assertTrue("list 1079 not loaded", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		StringBuilder xml = new StringBuilder("<entrys id=\"1079\">");
		for (String id : ids) {
			xml.append("<entry id=\"ad").append(id).append("\" text=\"广告").append(id)
					.append("\" status=\"1\" match=\"EntryMatcherMyAds\" intent=\"\">")
					.append("<extra key=\"ad_id\" value=\"").append(id).append("\"/>")
					.append("<extra key=\"push_id\" value=\"p").append(id).append("\"/>")
					.append("<extra key=\"push_type\" value=\"time\"/><extra key=\"hour_from\" value=\"0\"/>")
					.append("<extra key=\"hour_end\" value=\"2400\"/></entry>");
		}
		File cache = new File(new StoragePathHelper(EntryManager.loveTag).getStoragePath(app) + "/.entry/"
				+ PushUtils.md5("1079") + "/list.xml");
		cache.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cache);
		out.write(xml.append("</entrys>").toString().getBytes("UTF-8"));
		out.close();
		EntryManager.getInstance(app).getStorage().remove("1079");
		EntryManager.getInstance(app).fetchEntries("1079", -1);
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

		// Two lock screens started it; one unlock counts once.
		ServiceController<UnlockService> service = Robolectric.buildService(UnlockService.class,
				new Intent(app, UnlockService.class)).create().startCommand(0, 1).startCommand(0, 2);
		app.sendBroadcast(new Intent("screen_unlock"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, app.getSharedPreferences("unlock_screen", 0).getInt("unlock_time", 0));
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());

		unlockAds("7");
		app.sendBroadcast(new Intent("screen_unlock"));
		ShadowLooper.idleMainLooper();
		assertEquals(2, app.getSharedPreferences("unlock_screen", 0).getInt("unlock_time", 0));
		Intent ad = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(UnlockActivity.class.getName(), ad.getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void adDialogShowsEachAdOnceAndInstallOpensTheOneShown() throws Exception {
		unlockAds("7", "8");
		UnlockActivity a = Robolectric.buildActivity(UnlockActivity.class,
				new Intent(app, UnlockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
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
