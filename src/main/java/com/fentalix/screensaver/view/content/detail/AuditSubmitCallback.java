/*
 * Shows the outcome of an audit submit request as a short toast on the detail screen, then closes
 * that screen whatever the outcome.
 */
package com.fentalix.screensaver.view.content.detail;

import android.widget.Toast;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class AuditSubmitCallback implements ResultCallback {

    private BaseDetail detail;

    AuditSubmitCallback(BaseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onResult(final boolean result, final Object response) {
        if (result) {
            detail.resourceView.showToast(detail, "审核成功，作品已经更新到diy列表",Toast.LENGTH_SHORT);
        } else {
            // On failure the response object's toString text is shown, so response must not be
            // null on this path.
            detail.resourceView.showToast(detail, response.toString(),Toast.LENGTH_SHORT);
        }
        detail.finish();
    }
}
