package com.fentalix.ad.wrapper;

import android.util.Log;

/**
 * Told when a request may be used: it was already paid for, or its points were just spent.
 */
public abstract class PayCallback {

	public void onPayResult(PayRequest request) {
		Log.i("ww-ad", getClass().getSimpleName() + "--使用权: " + request.key + request.index);
	}
}
