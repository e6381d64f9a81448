/*
 * Close-button handler that finishes TomorryTaskActivity.
 */
package com.lf.mm.activity.content;

import android.view.View;

final class TomorryTaskCloseListener implements View.OnClickListener {
	private TomorryTaskActivity activity;

	TomorryTaskCloseListener(TomorryTaskActivity tomorryTaskActivity) {
		activity = tomorryTaskActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
