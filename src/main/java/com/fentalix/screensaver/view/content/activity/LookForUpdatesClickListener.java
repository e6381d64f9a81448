/*
 * Click handler for the welcome screen's updates button. It writes a title, a button label, the
 * target class name and a show URI from RouteStore into the extras bundle it was given. It then
 * starts LFWebActivity with those extras and finishes the welcome activity. The bundle is changed
 * in place, not copied, so the caller's bundle also gets these keys.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.screensaver.controler.content.RouteStore;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;

final class LookForUpdatesClickListener implements android.view.View.OnClickListener {

	private final Bundle extras;
	private final String className;
	private ScreenMainActivity activity;

	LookForUpdatesClickListener(ScreenMainActivity activity,
			Bundle extras, String className) {
		this.activity = activity;
		this.extras = extras;
		this.className = className;

	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		extras.putString("title", activity.getResources().getString(R.string(activity, "look_for_updates_title")));
		extras.putString("goToText",activity.getResources().getString(R.string(activity, "look_for_updates_btn")));
		extras.putString("goToClass", className);
		extras.putString("showUri", RouteStore.getShowUri(activity));
		intent.putExtras(extras);
		intent.setClass(activity, LFWebActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
