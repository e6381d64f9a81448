/*
 * On dialog cancel, stops the animations on the ad dialog's root, content and pushpin views and
 * then finishes the host activity; the dialog's context must be an Activity, or the cast fails.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 解锁广告取消监听器
 */
final class UnlockAdCancelListener implements DialogInterface.OnCancelListener {
    private UnlockAdDialog dialog;

    /**
     * 构造函数，初始化设置属性 
     * @param dialog 解锁广告弹窗
     */
    UnlockAdCancelListener(UnlockAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 清除解锁广告面板的动画效果并且关闭
        this.dialog.rootView.clearAnimation();
        this.dialog.contentView.clearAnimation();
        this.dialog.pushpinImage.clearAnimation();
        ((Activity) this.dialog.context).finish();
    }
}
