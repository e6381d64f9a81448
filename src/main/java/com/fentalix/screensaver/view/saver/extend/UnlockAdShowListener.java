/*
 * When the ad dialog appears, slides its content view in from above the screen over 300 ms, hides
 * the pushpin image and, 100 ms later, posts a ZoomInTask for the same dialog.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 解锁广告展示监听器 
 */
final class UnlockAdShowListener implements DialogInterface.OnShowListener {
    private UnlockAdDialog dialog;

    /**
     * 构造函数
     * @param dialog 解锁广告弹窗
     */
    UnlockAdShowListener(UnlockAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // 获取内容视图位置坐标
        int[] location = new int[2];
        this.dialog.contentView.getLocationOnScreen(location);

        // 设置内容视图广告展示动画
        TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, -(location[1] + this.dialog.contentView.getHeight()), 0.0F);
        ta.setDuration(300L);
        ta.setInterpolator(new AccelerateInterpolator());
        this.dialog.contentView.startAnimation(ta);

        // 设置顶部图钉视图不可见
        this.dialog.pushpinImage.setVisibility(View.GONE);
        (new Handler()).postDelayed(new ZoomInTask(this.dialog), 100L);
    }
}
