/*
 * Click handler for the welcome screen's start button. It looks up the class named by className
 * through reflection and starts it with the given extras, then finishes the welcome activity. If
 * no class by that name exists, it opens LFWebActivity with the same extras instead.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.view.LFWebActivity;

final class StartTargetListener implements View.OnClickListener {

	private final String className;
	private final Bundle extras;
	private ScreenMainActivity activity;

	StartTargetListener(ScreenMainActivity activity,
			String className, Bundle extras) {
		this.activity = activity;
		this.className = className;
		this.extras = extras;

	}

	@Override
	public final void onClick(View view) {
		try {
			Class startClass = Class.forName(className);
			Intent intent = new Intent();
			intent.putExtras(extras);
			intent.setClass(activity, startClass);
			activity.startActivity(intent);
			activity.finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Intent intent = new Intent();
			intent.putExtras(extras);
			intent.setClass(activity, LFWebActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}

	}
}
