/*
 * Hides the password layout when a touch lifts outside the keyboard area of the activity's
 * numberPasswordView while that layout is visible; other touches change nothing.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.MotionEvent;
import android.view.View;

/**
 * 处理屏幕事件
 */
final class PatternTouchListener implements View.OnTouchListener
{
    private ScreenSaverActivity activity;
    
    PatternTouchListener(ScreenSaverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
		if (event.getAction() == MotionEvent.ACTION_UP
                && activity.passwordLayout.getVisibility() == View.VISIBLE)
        {
			if (!activity.numberPasswordView.containsPoint(
    				(int)event.getX(), (int)event.getY()))
    		{
    			activity.hidePasswordLayout();
    		}
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view, so the later ACTION_UP is seen.
        return true;
    }
}
