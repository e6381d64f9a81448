package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;

/**
 * Minute-tick receiver. It starts the component download at most once per stored date, and only
 * over wifi.
 */
class BaiBianDownloadCenter$1 extends BroadcastReceiver {

    final BaiBianDownloadCenter center;

    BaiBianDownloadCenter$1(BaiBianDownloadCenter center) {
        super();
        this.center = center;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
            Log.d("devtest", "下载状态--->" + center.downloadStatus);
            // Acts only while the status is able and the saved downloadtime differs from today's
            // date.
            if ("downloadstatus_able".equals(center.downloadStatus) && !center.preferences.getString("downloadtime", "").equals(BaiBianDownloadCenter.getCurrentDate())) {
                if (center.isWifiConnected()) {
                    if (center.isInDownloadTime()) {
                        // The status moves to delay before scheduling, so later ticks skip this
                        // branch. The delay is in milliseconds, from 0 to 1,799,999.
                        center.downloadStatus = "downloadstatus_delay";
                        // random delay of up to 30 minutes
                        int timeInt = (int) (Math.random() * 30 * 1000 * 60);
                        // The timer is created lazily and reused across ticks.
                        if (center.timer == null) {
                            Log.d("devtest", "再次创建Timer");
                            center.timer = new Timer();
                        }
                        Log.d("devtest", "准备延迟多久加载.." + timeInt);
                        center.timer.schedule(new DelayedLoadTask(this, context), timeInt);
                    } else {
                        center.downloadAllComponents(context);
                        Log.d("devtest", "直接加载...");
                    }
                }
            }
        }

    }
}
