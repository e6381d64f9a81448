/*
 * On any click, resets LockPatternSetActivity's lockPatternView through its reset method. Which
 * view was clicked is not checked.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class LockPatternSetClickListener implements
        View.OnClickListener {

    private LockPatternSetActivity activity;

    LockPatternSetClickListener(LockPatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.lockPatternView.reset();
    }

}
