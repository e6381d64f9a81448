/*
 * Receives the welcome screen's load broadcasts and acts on each one. screensaver_local_loaded
 * reports the local step as done, and finish_welcome closes the screen. screensaver_assets_loaded
 * applies the first cached -6 resource when the route directory has no modules.xml. An
 * entry-loaded broadcast for uri 1078 shows the next entry in rotation in entranceLayout, if its
 * PushFrequencyLimiter allows it. The rotation index is kept as show_position in the about_xml
 * preferences.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.push.PushFrequencyLimiter;

import java.io.File;
import java.util.List;

class WelcomeBroadcastReceiver extends BroadcastReceiver {
	private WelcomeActivity activity;

	WelcomeBroadcastReceiver(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	public void onReceive(Context context, Intent intent) {
		if ("screensaver_local_loaded".equals(intent.getAction()))
			this.activity.loadProgressDone("local");
		else if ("finish_welcome".equals(intent.getAction()))
			this.activity.finish();
		else if ("screensaver_assets_loaded".equals(intent.getAction())
				&& !new File(ResourcePaths.getRouteDir(context), "modules.xml").exists())
			// With no lock screen applied yet (a first run), the bundled one is applied.
			ScreenSaverManager.getInstance(context).applyWallpaper(
					(CommonResource) ScreenSaverManager.getInstance(context).getCachedResources("-6").get(0), context);
		else if (EntryManager.ACTION_ENTRY_LOADED.equals(intent.getAction())) {
			String uri = intent.getStringExtra("uri");
			if ((uri != null) && (uri.equals("1078"))) {
				SharedPreferences sharePreference = this.activity.getSharedPreferences("about_xml", Context.MODE_PRIVATE);
				// The default of -1 becomes 0 after the increment below, so the first rotation
				// starts with the first entry.
				int showPosition = sharePreference.getInt("show_position", -1);
				List lists = PushUtils.getEntries(this.activity.getApplicationContext(), "1078");
				if ((lists != null) && (lists.size() != 0)) {
					// Advances and wraps around: with 3 entries, a stored 2 becomes 3, which wraps
					// to 0.
					showPosition++;
					if (showPosition >= lists.size()) {
						showPosition = 0;
					}
					Entry entry = (Entry) lists.get(showPosition);
					PushFrequencyLimiter limiter = new PushFrequencyLimiter(this.activity, entry);
					// Both checks must pass for the entry to be shown, and the count rises only
					// when it is shown. show_position advances either way, so a blocked entry
					// waits until the rotation reaches it again.
					if ((limiter.shouldPushNow()) && (limiter.canShow())) {
						EntranceItemView itemView = new EntranceItemView(this.activity, entry,
								"mobi_h_entrance_item_coopen");
						this.activity.entranceLayout.addView(itemView.getView());
						limiter.incrementCount();
					}
					SharedPreferences.Editor editor = sharePreference.edit();
					editor.putInt("show_position", showPosition);
					editor.commit();
				}
			}
		}
	}

}
