package com.fentalix.screensaver.view.saver.extend;

/**
 * 解锁视图回调接口
 */
public interface UnlockCallback
{
    /**
     * 解锁成功
     */
    void onDeciphering();
}
