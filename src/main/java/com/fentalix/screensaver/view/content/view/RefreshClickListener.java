package com.fentalix.screensaver.view.content.view;

import android.view.View;

/**
 * The refresh button of a ConnectErrView.
 */
final class RefreshClickListener implements View.OnClickListener {

    private ConnectErrView view;

    RefreshClickListener(ConnectErrView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onRefreshClick();
    }
}
