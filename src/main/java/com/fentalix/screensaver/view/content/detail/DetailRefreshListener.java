/*
 * Forwards every connectivity change, whether connected is true or false, to the detail screen's
 * onPrimaryAction.
 */
package com.fentalix.screensaver.view.content.detail;

import com.lf.controler.tools.NetworkStateListener;

final class DetailRefreshListener implements NetworkStateListener {

    private BaseDetail detail;

    DetailRefreshListener(BaseDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onConnectivityChanged(boolean connected) {
        detail.onPrimaryAction();
    }
}
