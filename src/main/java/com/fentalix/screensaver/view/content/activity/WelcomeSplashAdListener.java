/*
 * Reports the splash ad's lifecycle back to WelcomeActivity. The "gdt" loading step ends when the
 * ad is dismissed or none is available, and the logo view is shown once an ad appears.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.tool.R;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 *
 *         广点通开屏广告事件
 */
final class WelcomeSplashAdListener implements SplashADListener {

    private WelcomeActivity activity;

    WelcomeSplashAdListener(WelcomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onADDismissed() {
        // This ends the same "gdt" step that WelcomeHomeParamsCallback registers before fetching
        // the ad.
        activity.loadProgressDone("gdt");
    }

    @Override
    public final void onNoAD(AdError error) {
        // Without an ad there is nothing to dismiss, so the "gdt" step ends here.
        activity.loadProgressDone("gdt");
    }

    @Override
    public final void onADPresent() {
        // The logo is shown only when an ad is actually presented.
        activity.findViewById(R.id(activity, "welcome_image_logo"))
                .setVisibility(View.VISIBLE);
    }

    @Override
    public final void onADClicked() {
        // 开发者可不实现
    }

    /**
     * Countdown ticks are ignored.
     */
    @Override
    public final void onADTick(long millisUntilFinished) {
    }
}
