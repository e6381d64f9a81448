package com.fentalix.screensaver.view.content.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stores the x of every touch on DiyView. Returning false lets the view's own click and long-click
 * handling still run.
 */
final class DiyViewTouchListener implements View.OnTouchListener {
    private DiyView diyView;

    DiyViewTouchListener(DiyView diyview) {
        this.diyView = diyview;
    }

    // Remembers the x position of the latest touch; the event is not consumed
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.diyView.touchX = (int) event.getX();
        return false;
    }
}
