/*
 * Test control that moves TimeTestActivity's day offset forward by one, shows it in the day label
 * and saves it through saveInstallDay. There is no upper bound on the offset.
 */
package com.lf.mm.activity.content;

import android.view.View;

final class TimeTestIncreaseListener implements View.OnClickListener {
	private TimeTestActivity activity;

	TimeTestIncreaseListener(TimeTestActivity timeTestActivity) {
		activity = timeTestActivity;
	}

	@Override
	public final void onClick(View v) {
			
			activity.dayOffset = activity.dayOffset + 1;

			activity.dayText.setText("第"+activity.dayOffset+"天");
			TimeTestActivity.saveInstallDay(activity);

	}

}
