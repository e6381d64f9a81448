package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

/**
 * The left bottom button cancels this step.
 */
final class BottomLeftClickListener implements View.OnClickListener {
    private final BaseEditActivity activity;

    BottomLeftClickListener(BaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
