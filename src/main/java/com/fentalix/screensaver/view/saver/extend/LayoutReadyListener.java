/*
 * Global-layout callback that prepares the blur once the lock screen has been laid out. It acts
 * only when both operationLayout and slidePanel exist, and it switches on the slide panel's state.
 * State 1 restores the panel. State 0 makes operationLayout the current view, blurs from it and
 * unregisters the listener. Any other state, or a missing view, leaves the listener registered for
 * the next layout pass.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.ViewTreeObserver;

/**
 * 锁屏界面布局初始化完毕后需要初始化一些参数
 */
final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private ScreenSaverActivity activity;
    
    LayoutReadyListener(ScreenSaverActivity activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        if(null != activity.operationLayout && null != activity.slidePanel)
        {
            if(1 == activity.slidePanel.getState())
            {
                activity.slidePanel.restore();
            }
            else if(0 == activity.slidePanel.getState())
            {
                activity.currentView = activity.operationLayout;
                if (!activity.blurView.isBlurred() || 0 != activity.slidePanel.getState())
                {
                    activity.slidePanel.setState(0);
                    if (null != activity.blurView)
                    {
                        activity.blurView.blur(activity.operationLayout);
                    }
                }

                // 只需处理一次，移除布局监听
				activity.operationLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
