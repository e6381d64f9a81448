package com.fentalix.screensaver.view.content.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.fentalix.screensaver.controler.content.CommonResource;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailBroadCastTest {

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
		detail.bottomCenterButton.performClick();
		waitFor(() -> "downloaded".equals(res.isResourceCanUse()));
		assertEquals(detail.getString(R.string(app, "spdetail_set_screen")), detail.bottomCenterButton.getText().toString());
		detail.bottomCenterButton.performClick();
		android.content.SharedPreferences product = app.getSharedPreferences("product_save_xml", 0);
		waitFor(() -> com.lf.view.tools.settings.SettingsStore.getInstance(app).getBoolean("screen_switcher"));
		System.out.println("DBG next=" + Shadows.shadowOf(detail).getNextStartedActivity() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " wait=" + detail.waitDialogShowing+ " req=" + detail.payRequest.key + " st=" + com.fentalix.ad.wrapper.UseRightManager.getInstance(app).getPointCost(detail.payRequest));
		assertEquals(res.getResourceId(), app.getSharedPreferences("like_name", 0).getString("choose_id_screen", null));
		assertTrue(com.lf.view.tools.settings.SettingsStore.getInstance(app).getBoolean("screen_switcher"));
	}
}
