/*
 * Finishes PasswordNumberActivity on any click. The clicked view is ignored, so one instance can
 * back several close controls.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 *
 *         退出
 */
final class PasswordNumberCloseListener implements View.OnClickListener {

    private PasswordNumberActivity activity;

    PasswordNumberCloseListener(PasswordNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
