/*
 * Makes the given view current: resets the password views, resumes the view when it is non-null,
 * blurs from it and then resumes the blur view.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;

import com.fentalix.view.tools.ViewTools;

/**
 * 显示指定界面的任务
 */
final class ShowViewTask implements Runnable
{
    private View view;
    
    private ScreenSaverActivity activity;
    
    ShowViewTask(ScreenSaverActivity activity,View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
    	activity.resetPasswordViews();
        activity.currentView = view;
        if(null != activity.currentView)
        {
            ViewTools.resume(activity.currentView);
        }
        activity.blurView.blur(activity.currentView);
        ViewTools.resume(activity.blurView);
    }
}
