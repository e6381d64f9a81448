/*
 * Runs when the toolbar opens: records an open_toolbar activity event, blurs from the current
 * view, disables the lock-screen layout and pauses the reminder view; EnableLayoutTask undoes the
 * last two.
 */
package com.fentalix.screensaver.view.saver.extend;

import com.lf.tools.datacollect.DataCollector;

/**
 * 打开工具栏时执行的任务
 */
final class OpenToolbarTask implements Runnable
{
    private ScreenSaverActivity activity;
    
    OpenToolbarTask(ScreenSaverActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        DataCollector.getInstance(activity).recordActivityEvent(
                activity, "open_toolbar");
        activity.blurView.blur(activity.currentView);
        activity.getScreenSaverLayout().setEnabled(false);
        activity.remindView.setPaused(true);
    }
}
