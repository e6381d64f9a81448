/*
 * Listens for screen-saver setup broadcasts while the splash screen is open.
 * "screensaver_assets_loaded" applies the first cached resource under id "-6" as the wallpaper and
 * keeps waiting. "screen_set_finish", and any other registered action such as "screen_set_err",
 * mark initialisation done and call jump, so an error still lets the app move on.
 */
package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;

class WelcomeResourceReceiver extends BroadcastReceiver {

	private WelcomeActivity activity;

	WelcomeResourceReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if ("screensaver_assets_loaded".equals(intent
				.getAction())) {

			// The cached list for "-6" must be non-empty when the assets-loaded broadcast arrives,
			// since get(0) throws otherwise.
			CommonResource resource = (CommonResource) ScreenSaverManager
					.getInstance(context).getCachedResources("-6").get(0);
			ScreenSaverManager.getInstance(context).applyWallpaper(resource, context);

		}else if ("screen_set_finish".equals(intent
				.getAction())) {
			activity.initDone = true;
			activity.jump();
		}else {
			intent.getAction();
			// Reached for "screen_set_err" among the registered actions; it is handled the same
			// way as finish.
			activity.initDone = true;
			activity.jump();
		}

	}
}
