/*
 * Receives item-ready callbacks from the lock screen and logs each item. Every non-null item is
 * passed, with the held activity, to ScreenSaverActivity.handleModuleClick; a null item is logged
 * and dropped.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.util.Log;

import com.fentalix.screensaver.view.saver.support.ItemCallback;
import com.fentalix.screensaver.view.saver.support.SaverItem;

/**
 * 点击事件处理
 */
final class ClickEventListener implements ItemCallback
{
	private ScreenSaverActivity activity;
	
	ClickEventListener(ScreenSaverActivity activity)
	{
		this.activity = activity;
	}
    
    @Override
    public void onItemReady(final SaverItem item)
    {
        Log.i("test","锁屏界面接收到点击事件："+item);
        if(null != item)
        {
            ScreenSaverActivity.handleModuleClick(activity, item);
        }
    }
}
