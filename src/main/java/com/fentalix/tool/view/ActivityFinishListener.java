/*
 * Click listener that finishes the Activity passed to its constructor when the view is tapped.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
	private Activity activity;

	ActivityFinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
