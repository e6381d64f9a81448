/*
 * After the base PayCallback has handled a payment result, tells the activity the payment is over
 * through payOver, whatever the outcome of the request.
 */
package com.fentalix.screensaver.view.content.detail;

import com.fentalix.ad.wrapper.PayCallback;
import com.fentalix.ad.wrapper.PayRequest;

final class PayOverCallback extends PayCallback {

    private DAActivity activity;

    PayOverCallback(DAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(final PayRequest request) {
        super.onPayResult(request);
        activity.payOver();
    }
}
