package com.fentalix.screensaver.view.saver.extend;

/**
 * 持有手势密码解锁控件的引用
 */
public class KeyboardHolder
{
    /**
     * 手势密码解锁控件
     */
    final PatternView keyboard;

    /**
     * 构造函数
     * 
     * @param locker 手势密码解锁控件
     */
    KeyboardHolder(PatternView locker)
    {
        // Only stores the reference. The final field cannot be repointed later.
        this.keyboard = locker;
    }
}
