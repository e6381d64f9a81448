/*
 * Test control that moves TimeTestActivity's day offset back by one, shows it in the day label and
 * saves it through saveInstallDay. There is no lower bound, so the offset can reach zero or go
 * negative.
 */
package com.lf.mm.activity.content;

import android.view.View;

final class TimeTestDecreaseListener implements View.OnClickListener {
	private TimeTestActivity activity;

	TimeTestDecreaseListener(TimeTestActivity timeTestActivity) {
		activity = timeTestActivity;
	}

	@Override
	public final void onClick(View v) {
			
			activity.dayOffset = activity.dayOffset - 1;

			activity.dayText.setText("第"+activity.dayOffset+"天");
			TimeTestActivity.saveInstallDay(activity);

	}

}
