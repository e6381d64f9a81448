/*
 * Sends confirmed single taps and double taps from a GestureDetector to two abstract handlers that
 * subclasses implement.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        handleDoubleTap();
        // Returns false, so the double-tap event is reported as not consumed.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        handleSingleTap();
        // onSingleTapConfirmed fires only after the detector rules out a double tap, so one tap
        // never reaches both handlers.
        return false;
    }

    public abstract void handleSingleTap();

    public abstract void handleDoubleTap();

}
