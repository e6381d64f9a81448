/*
 * Reacts to the toolbar appearing. When operationLayout exists and the slide panel is in state 0,
 * operationLayout becomes the current view and the panel is refreshed. Then, for the password
 * layout and the module container, whichever is visible is paused and used as the blur source, the
 * blur view is paused as well, and the SSLayout is reset.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;

import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.core.ToolbarListener;
import com.fentalix.view.tools.ViewTools;

/**
 * 处理密码界面或模块界面显示状态变化的监听器
 */
final class ToolbarVisibilityListener implements ToolbarListener
{
    private ScreenSaverActivity activity;
    
    ToolbarVisibilityListener(ScreenSaverActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onToolbarShown()
    {
        if(null != activity.operationLayout)
        {
            
            if(0 == activity.slidePanel.getState())
            {
                activity.currentView = activity.operationLayout;
                
                activity.currentView = activity.operationLayout;
                    
                activity.slidePanel.refresh();
            }
        }
        if (activity.passwordLayout != null
                && activity.passwordLayout.getVisibility() == View.VISIBLE)
        {
            ViewTools.pause(activity.passwordLayout);
            activity.blurView.blur(activity.passwordLayout);
            ViewTools.pause(activity.blurView);
            // A non-SSLayout fails the cast. Any exception from the cast or reset is swallowed,
            // so the module check below still runs.
            try
            {
                ((SSLayout)activity.getScreenSaverLayout()).reset();
            }
            catch (Exception e)
            {
            }
        }
        
        // This check runs even after the password block, so if both views are visible, the module
        // container is the last blur source.
        if (activity.containerModuleView != null
                && activity.containerModuleView.getVisibility() == View.VISIBLE)
        {
            ViewTools.pause(activity.containerModuleView);
            activity.blurView.blur(activity.containerModuleView);
            ViewTools.pause(activity.blurView);
            try
            {
                ((SSLayout)activity.getScreenSaverLayout()).reset();
            }
            catch (Exception e)
            {
            }
        }
    }
}
