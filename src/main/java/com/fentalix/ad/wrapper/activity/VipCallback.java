package com.fentalix.ad.wrapper.activity;

import android.os.Handler;

import com.fentalix.ad.wrapper.PayCallback;
import com.fentalix.ad.wrapper.PayRequest;

/**
 * The user became a VIP: the screen says so and closes 3 seconds later.
 */
final class VipCallback extends PayCallback {
	PointNoEnoughActivity activity;
	private final Handler handler = new Handler();

	VipCallback(PointNoEnoughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(PayRequest request) {
		super.onPayResult(request);
		handler.post(new VipReturnTask(this));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		}, 3000L);
	}
}
