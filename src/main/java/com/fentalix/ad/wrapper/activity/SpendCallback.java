package com.fentalix.ad.wrapper.activity;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.ad.wrapper.PayCallback;
import com.fentalix.ad.wrapper.PayRequest;

/**
 * The points were spent on the resource: the screen closes, and the resource page carries on.
 */
final class SpendCallback extends PayCallback {
	private PointNoEnoughActivity activity;

	SpendCallback(PointNoEnoughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(PayRequest request) {
		super.onPayResult(request);
		DataCollector.getInstance(activity.getApplicationContext()).recordEvent(activity, "payProgress", "once_spend_point_success");
		activity.finish();
	}
}
