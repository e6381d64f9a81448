package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so nothing reaches views underneath.
 */
final class EditTagViewsNoOpTouchListener implements View.OnTouchListener {
    
    EditTagViewsNoOpTouchListener(EditTagViews views) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
	return true;
    }
}
