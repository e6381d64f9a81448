/*
 * Touch listener that returns false for every event, so no touch is consumed and each one goes on
 * to the view's other handling.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

final class EmptyTouchListener implements View.OnTouchListener {

    EmptyTouchListener(EditTagViews views) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }

}
