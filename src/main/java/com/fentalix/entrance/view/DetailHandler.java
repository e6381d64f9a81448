/*
 * Applies status codes, carried in arg1, to a DaDetailsActivity on the handler's thread: download
 * button texts, the no-network dialog, a network toast, and building the ad view. Code 12 installs
 * a placeholder AdData and re-posts code 11, so both outcomes from AdResultListener end in the
 * same view setup.
 */
package com.fentalix.entrance.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.tool.R;

final class DetailHandler extends Handler {
    private DaDetailsActivity activity;

    DetailHandler(DaDetailsActivity aDaDetailsActivity) {
        this.activity = aDaDetailsActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // While the activity is not active every message is dropped, including the super call.
        if (activity.active) {
            if (msg.arg1 == 2) {
                activity. downloadText.setText("准备下载>>");
            } else if (msg.arg1 == 3) {
                activity. downloadText.setText("点击启动");
            } else if (msg.arg1 == 4) {
                activity. downloadText.setText("继续下载>>");
            } else if (msg.arg1 == 5) {
                if (activity.isWifi) {
                    // arg2 carries the percent, e.g. arg1 5 with arg2 37 gives " (37%) "; a pause
                    // label is added when isWifi is false.
                    activity. downloadText.setText(" (" + msg.arg2 + "%) ");
                } else {
                    activity. downloadText.setText(" (" + msg.arg2 + "%) 暂停");
                }
            } else if (msg.arg1 == 6) {
                activity. showNoNetDialog(activity.context);
            } else if (msg.arg1 == 7) {
                Toast.makeText(activity.context, "网络异常，请检查网络~",
                        Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 8) {
                activity. showNoNetDialog(activity.context);
                activity. downloadText.setText("继续下载>>");
            } else if (msg.arg1 == 11) {// 已经放到UI线程中
                // Builds the view from activity.adData, so adData must be set before code 11
                // arrives; downloadText is rebound to the new layout before bindAdData runs.
                activity.adView = new AdActivityView(activity.context, activity.adData);
                activity. downloadText = (TextView) activity.adView.getView()
                        .findViewById(R.id(activity.context,"ad_app_down"));
                activity.setContentView(activity.adView.getView());
                activity. bindAdData(activity.adData);
            } else if (msg.arg1 == 12) {
                AdData ad=new AdData();
                ad.setTitle("服务繁忙~");
                ad.setInfo("服务器繁忙，请稍后再试。");
                ad.setSize("2.22MB");
                activity.adData=ad;
                // obtainMessage(0, 11, 0) sets what 0, arg1 11 and arg2 0; it is handled on a
                // later pass through the queue, not inline.
                sendMessage(obtainMessage(0, 11, 0));
            }
            super.handleMessage(msg);
        }
    }
}
