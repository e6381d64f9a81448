/*
 * Consumes touches at or above the BtnsAnimation's topHeight line and passes lower ones on to the
 * view's normal handling.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.MotionEvent;
import android.view.View;

final class BottomTouchListener implements View.OnTouchListener {

    private BtnsAnimation animation;

    BottomTouchListener(BtnsAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Example: with topHeight 200, a touch at y 150 or 200 is swallowed, and one at y 250 is
        // not.
        if (event.getY() <= animation.topHeight) {
            return true;
        }
        return false;
    }

}
