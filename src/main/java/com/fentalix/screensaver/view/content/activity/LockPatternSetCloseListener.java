/*
 * Finishes LockPatternSetActivity on any click. The clicked view is not checked, so one instance
 * can back several close controls.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 *
 *         退出
 */
final class LockPatternSetCloseListener implements View.OnClickListener {


    private LockPatternSetActivity activity;

    LockPatternSetCloseListener(LockPatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
