package com.fentalix.screensaver.view.content.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shared confirm dialog with its "don't remind" box (ConfirmDialog), as a hard-screen theme's apply shows it. */
@RunWith(RobolectricTestRunner.class)
public class HardscreenRemindDialogTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void cancelAppliesNothingConfirmWithTheBoxAppliesAndStopsAsking() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.use();
		String[] status = new String[1];
		ScreenSaverManager.getInstance(app).queryResourcesInCategory("31", 1, 36, null, new DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String s) {
				status[0] = s;
			}
		});
		DetailBroadCastTest.waitFor(() -> status[0] != null);
		CommonResource res = (CommonResource) ScreenSaverManager.getInstance(app).getCachedResources("31").get(0);
		// The 7th flag from the end of the theme's "extend" marks a hard-screen theme.
		res.setIsHardResource("1");
		Bundle bundle = new Bundle();
		bundle.putString("comResourcePosition", res.getResourceId());
		bundle.putString("comResourceType", "31");
		bundle.putBoolean("need_load_resource", false);
		DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class,
				new Intent(app, DetailBroadCast.class).putExtras(bundle)).setup().get();
		DetailBroadCastTest.click(detail.bottomCenterButton);
		DetailBroadCastTest.waitFor(() -> "downloaded".equals(res.isResourceCanUse()));
		SharedPreferences chosen = app.getSharedPreferences("like_name", 0);

		Dialog dialog = apply(detail);
		assertTrue(find(dialog.getWindow().getDecorView(), app.getString(R.string(app, "hard_remind_message"))) != null);
		find(dialog.getWindow().getDecorView(), app.getString(R.string(app, "hard_remind_btn_negative"))).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(null, chosen.getString("choose_id_screen", null));
		assertFalse(detail.productPrefs.getBoolean("key_hardscreen_remind", false));

		dialog = apply(detail);
		((CheckBox) find(dialog.getWindow().getDecorView(), null)).setChecked(true);
		find(dialog.getWindow().getDecorView(), app.getString(R.string(app, "hard_remind_btn_sure"))).performClick();
		assertFalse(dialog.isShowing());
		DetailBroadCastTest.waitFor(() -> chosen.getString("choose_id_screen", null) != null);
		assertEquals(res.getResourceId(), chosen.getString("choose_id_screen", null));
		assertTrue(detail.productPrefs.getBoolean("key_hardscreen_remind", false));
	}

	private static Dialog apply(DetailBroadCast detail) {
		Dialog before = ShadowDialog.getLatestDialog();
		DetailBroadCastTest.click(detail.bottomCenterButton);
		DetailBroadCastTest.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** The view showing this text, or with a null text the check box. */
	private static View find(View view, String text) {
		if (text == null ? view instanceof CheckBox
				: view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
