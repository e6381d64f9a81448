package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

/**
 * The right bottom button runs the screen's next step.
 */
final class BottomRightClickListener implements View.OnClickListener {
    private final BaseEditActivity activity;

    BottomRightClickListener(BaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rightBtnClick();
    }
}
