package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the X of each touch-down so a later item click can pick a column.
 */
final class EditTagViewsTouchXRecorder implements View.OnTouchListener {
    
    private EditTagViews tagViews;

    EditTagViewsTouchXRecorder(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    tagViews.unusedCountE = (int) event.getX();
	}
	// Returning false leaves the touch to the list, so clicks still fire.
	return false;
    }
}
