/*
 * Connects tap gestures on the SPDetail image to analytics events and to the bar toggle or the
 * preview, reading SPDetail's layout fields directly.
 */
package com.fentalix.screensaver.view.content.detail;

import android.widget.RelativeLayout;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.ViewAnimator;
import com.fentalix.tool.R;

/**
 * Tap handler for the detail image. A single tap toggles the top and bottom bars. A double tap
 * logs the event and runs preview.
 */
final class DetailActionListener extends TapGestureListener {
	private SPDetail detail;

	DetailActionListener(SPDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleSingleTap() {
		// Each tap records a repeatable event and a once-only event under the same category and
		// action.
		DataCollector.getInstance(this.detail).recordEvent(this.detail.getString(R.string(this.detail, "event_detail")), this.detail.getString(R.string(this.detail, "event_detail_click")), this.detail.getString(R.string(this.detail, "event_detail_click_image")));
		DataCollector.getInstance(this.detail).recordOnceEvent(this.detail.getString(R.string(this.detail, "event_detail")), this.detail.getString(R.string(this.detail, "event_detail_click")), this.detail.getString(R.string(this.detail, "event_detail_click_image_once")));
		// A top margin of 0 on the bottom bar is taken to mean the bars are showing, so they are
		// hidden; any other margin shows them.
		if (((RelativeLayout.LayoutParams) this.detail.bottomLayout.getLayoutParams()).topMargin == 0) {
			ViewAnimator.hide(this.detail.topContainer, this.detail.bottomLayout);
		} else {
			ViewAnimator.show(this.detail.topContainer, this.detail.bottomLayout);
		}
	}

	@Override
	public final void handleDoubleTap() {
		DataCollector.getInstance(this.detail).recordEvent(this.detail.getString(R.string(this.detail, "event_detail")), this.detail.getString(R.string(this.detail, "event_detail_click")), this.detail.getString(R.string(this.detail, "event_detail_click_preview")));
		DataCollector.getInstance(this.detail).recordOnceEvent(this.detail.getString(R.string(this.detail, "event_detail")), this.detail.getString(R.string(this.detail, "event_detail_click")), this.detail.getString(R.string(this.detail, "event_detail_click_preview_once")));
		// Preview is a static SPDetail helper that takes the activity.
		SPDetail.preview(this.detail);
	}
}
