/*
 * Hides the password layout when a touch lifts outside the keyboard area of the activity's
 * ninePasswordView while that layout is visible; other touches change nothing.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击解锁控件以外区域时隐藏密码界面
 */
final class PasswordTouchListener implements View.OnTouchListener
{
    private ScreenSaverActivity activity;

    PasswordTouchListener(ScreenSaverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP
                && activity.passwordLayout.getVisibility() == View.VISIBLE)
        {
            if (!activity.ninePasswordView.containsPoint((int)event.getX(),
                    (int)event.getY()))
            {
                activity.hidePasswordLayout();
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view, so the later ACTION_UP is seen.
        return true;
    }
}
