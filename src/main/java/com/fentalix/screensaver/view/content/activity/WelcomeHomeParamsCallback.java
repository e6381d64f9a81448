/*
 * Completes the welcome screen's "homeparams" loading step after the home parameters request
 * returns. On success it first starts a splash ad when the params enable one.
 */
package com.fentalix.screensaver.view.content.activity;

import android.widget.RelativeLayout;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.tool.TaskConfigCenter;
import com.fentalix.tool.R;

import java.util.Map;

final class WelcomeHomeParamsCallback implements ResultCallback {

    private WelcomeActivity activity;

    WelcomeHomeParamsCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object t) {
        // 开屏广告
        Map<String, String> adMap = TaskConfigCenter.getInstance(activity).getParams();
        // The ad starts only when the params hold "1" under gdt_kp. The "gdt" step is registered
        // before fetching, so the welcome screen also waits for that step, which
        // WelcomeSplashAdListener ends.
        if ("1".equals(adMap.get("gdt_kp"))) {
            activity.addLoadProgressName("gdt");
            activity.adLayout = (RelativeLayout) activity
                    .findViewById(R.id(activity, "welcome_layout_ad"));
            String appId = activity.getString(R.string(activity, "ad_gdt_appid"));
            String kaiPinId = activity.getString(R
                    .string(activity, "ad_gdt_kaipin"));
            // The activity is passed as both the activity and the context, with adLayout as the ad
            // container and the activity's splashListener for ad events.
            WelcomeActivity.fetchSplashAd(activity, activity, activity.adLayout, null,
                    appId, kaiPinId, activity.splashListener, 0);
        }
        // homeparams is marked done on both success and failure, so a failed request does not hold
        // up the welcome flow.
        activity.loadProgressDone("homeparams");
    }

    @Override
    public final void onFailure(int type, String msg) {
        activity.loadProgressDone("homeparams");
    }
}
