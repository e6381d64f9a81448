package com.fentalix.screensaver.view.content.view;

import android.view.View;

/**
 * The settings button of a ConnectErrView.
 */
final class SettingsClickListener implements View.OnClickListener {

    private ConnectErrView view;

    SettingsClickListener(ConnectErrView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onSettingsClick();
    }
}
