package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

/**
 * The back arrow closes the editor screen.
 */
final class ImageBackClickListener implements View.OnClickListener {
    private final BaseEditActivity activity;

    ImageBackClickListener(BaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
