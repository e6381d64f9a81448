package com.fentalix.tool.view;

import android.view.View;

/**
 * Finishes the activity it was given on any click.
 */
final class ActivityFinishListener implements View.OnClickListener {
	private DaWidgetActivity activity;

	ActivityFinishListener(DaWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
