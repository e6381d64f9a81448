/*
 * On click it captures the screen through takeShot, hands the bitmap to the shared
 * ScreenShotHelper and then closes ScreenShotActivity. The capture runs before finish, while the
 * view is still shown.
 */
package com.lf.mm.activity.content;

import android.view.View;

import com.fentalix.weather.location.ScreenShotHelper;

final class ScreenShotClickListener implements View.OnClickListener {

	private ScreenShotActivity activity;

	ScreenShotClickListener(ScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		ScreenShotHelper.getInstance(activity).notifyBitmap(
				activity.takeShot());
		activity.finish();
	}

}
