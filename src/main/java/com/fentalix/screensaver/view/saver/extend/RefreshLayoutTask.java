package com.fentalix.screensaver.view.saver.extend;

/**
 * 刷新锁屏布局的任务
 */
final class RefreshLayoutTask implements Runnable
{
    private ScreenSaverActivity activity;
    
    RefreshLayoutTask(ScreenSaverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Does nothing until blurView exists or once the lock screen is destroyed (no layout).
        // Otherwise the blur is refreshed from the whole lock-screen layout.
        if (null != activity.blurView && null != activity.getScreenSaverLayout())
        {
            activity.blurView.refresh(activity.getScreenSaverLayout());
        }
    }
}
