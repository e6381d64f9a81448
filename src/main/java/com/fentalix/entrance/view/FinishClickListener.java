/*
 * Closes the DaDetailsActivity it was built with when the view is tapped.
 */
package com.fentalix.entrance.view;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {


	private DaDetailsActivity activity;

	FinishClickListener(DaDetailsActivity aDaDetailsActivity) {
		this.activity = aDaDetailsActivity;
	}

	@Override
	public final void onClick(View pV) {
		activity.finish();
	}
}
