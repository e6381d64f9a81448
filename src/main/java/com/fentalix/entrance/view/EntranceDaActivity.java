/*
 * Registers one receiver for AdManager actions, a close action and a notification-click action,
 * then asks AdManager to load the ad; later changes arrive as broadcasts. The loaded broadcast
 * picks a view from the ad_type extra, wires its buttons and reads the ad size. Progress, start,
 * installed and failed broadcasts update the "ad_app_down" text and the progress bar, keyed on the
 * downloading flag. refreshDownloadState reads the same state straight from AdManager when the ad
 * arrives and on resume. The notification helpers keep one notification under id 0.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.tool.R;
import com.fentalix.tool.view.WebDisconnectView;

/**
 * Shows a spinner until AdManager broadcasts a result. It then swaps in the view for the ad type
 * and follows the app download through further broadcasts.
 */
public class EntranceDaActivity extends Activity {
    /**
     * Null until the loaded broadcast arrives; every branch after that reads its views through it.
     */
    AdView adView;
    LinearLayout rootLayout;
    /**
     * adProgressBar is found by id in the ad layout and checked for null before each use;
     * loadingProgress is the spinner shown until the ad arrives.
     */
    ProgressBar adProgressBar, loadingProgress;
    WebDisconnectView disconnectView;
    /**
     * Both are read once, isWifi in onCreate from network type 2 and isLargeFile from the ad size
     * on load; together they decide whether progress text carries the pause label.
     */
    boolean isWifi;
    boolean isLargeFile;
    /**
     * Set by a start broadcast or a non-negative progress in refreshDownloadState, cleared on
     * install or failure; progress broadcasts are ignored while it is false.
     */
    boolean downloading = false;
    private NotificationManager notificationManager;
    private Notification notification;
    private BroadcastReceiver receiver;
    /**
     * Guards onResume, since refreshDownloadState needs adView.
     */
    boolean adLoaded = false;

    /**
     * AdManager gives a percent from 0 up while downloading, -1 when idle and -2 after a failure,
     * as the branches show; e.g. 40 sets "(40%)", shows the bar at 40 and marks downloading. The
     * bar is looked up again here because the load branch stores it only for the activity type.
     */
    final void refreshDownloadState() {
        int state = AdManager.getInstance(this).getDownloadProgress();
        TextView view_download = (TextView) adView.getView().findViewById(
                R.id(this, "ad_app_down"));
        adProgressBar = (ProgressBar) adView.getView().findViewById(
                R.id(this, "ad_progressbar"));
        if (state >= 0) {
            downloading = true;
            view_download.setText("(" + state + "%)");
            if (adProgressBar != null) {
                adProgressBar.setVisibility(View.VISIBLE);
                adProgressBar.setProgress(state);
            }
        } else if (state == -1) {
            // For -1 an installed app wins over the network-dependent start labels.
            if (AdManager.getInstance(this).isInstalled()) {
                view_download.setText("已安装--点击启动");
            } else {
                if (NetWorkManager.getInstance(getApplicationContext())
                        .getNetworkType() == 2) {
                    view_download.setText("开始体验>>");
                } else {
                    view_download.setText("开始下载>>");
                }
            }

        } else if (state == -2) {
            view_download.setText("下载失败");
        }
    }

    /**
     * Leaves notification null, so notifyNotification must not run until initNotification builds
     * it again.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notification = null;
            notificationManager.cancel(0);
        }
    }

    /**
     * Needs notificationManager, set in onCreate. Uses id 0, the id that notifyNotification
     * replaces and cancelNotification removes; tapping it sends the notification-click broadcast.
     */
    public void initNotification() {
        //实例化Notification信息
        notification = new Notification(R.drawable(this, "ic_launcher"), "开始下载", System.currentTimeMillis());
        notification.flags = Notification.FLAG_INSISTENT;
        Intent intent = new Intent(
                "com.fentalix.entrance.ad_download.notification.click");
        PendingIntent pi = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0);
        notification.setLatestEventInfo(getApplicationContext(), "下载中...", "进度：0%", pi);
        notificationManager.notify(0, notification);
    }

    /**
     * percent is shown as given, e.g. "55" gives "进度：55%".
     */
    public void notifyNotification(String percent) {
        String tip = "进度：" + percent + "%";
        Intent intent = new Intent(
                "com.fentalix.entrance.ad_download.notification.click");
        PendingIntent pi = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0);
        notification.setLatestEventInfo(getApplicationContext(), "下载中...", tip, pi);
        notificationManager.notify(0, notification);
    }

    @Override
    public void onBackPressed() {
        EntranceDaActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);

        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingProgress = new ProgressBar(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setGravity(Gravity.CENTER);
        loadingProgress.setLayoutParams(lp);
        rootLayout.addView(loadingProgress);

        setContentView(rootLayout, flp);

        IntentFilter filter = new IntentFilter(AdManager.ACTION_AD_LOADED);
        filter.addAction(AdManager.ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(AdManager.ACTION_DOWNLOAD_START);
        filter.addAction(AdManager.ACTION_APP_INSTALLED);
        filter.addAction(AdManager.ACTION_DOWNLOAD_FAILED);
        filter.addAction(AdManager.ACTION_AD_UNAVAILABLE);
        filter.addAction("com.fentalix.entrance.da_activity.reflase");
        filter.addAction("com.fentalix.entrance.ad_download.notification.click");
        // An AdReceiver, so the close and confirm listeners created inside it reach the activity
        // through it.
        receiver = new AdReceiver(this) {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(AdManager.ACTION_AD_LOADED)) {//下载完毕
                    rootLayout.removeAllViews();
                    if (intent
                            .getStringExtra("ad_type").equals("activity")) {
                        adView = new AdActivityPlainView(EntranceDaActivity.this);
                        setContentView(adView.getView());
                        adProgressBar = (ProgressBar) adView.getView().findViewById(
                                R.id(EntranceDaActivity.this, "ad_progressbar")
                        );
                    } else if (intent
                            .getStringExtra("ad_type").equals("dialog")) {
                        adView = new AdDialogView(EntranceDaActivity.this);
                        setContentView(adView.getView());
                    } else if (intent
                            .getStringExtra("ad_type").equals("image")) {
                        adView = new AdImageView(EntranceDaActivity.this);
                        setContentView(adView.getView());
                    }

                    AdClickListener adClickListener = new AdClickListener(EntranceDaActivity.this);
                    adView.getView().findViewById(
                            R.id(EntranceDaActivity.this, "ad_bottom")).setOnClickListener(adClickListener);

                    // The size is cut at "MB", e.g. "12.5MB" gives 12.5, which is over 10 and
                    // marks a large file; "2.22MB" does not.
                    String size = AdManager.getInstance(EntranceDaActivity.this).getAdData().getSize();
                    String s = size.split("MB")[0];
                    isLargeFile = Float.parseFloat(s) > 10.0 ? true : false;
                    adView.getView().findViewById(R.id(EntranceDaActivity.this, "das_dialog_close")).setOnClickListener(new CloseClickListener(this));
                    // From here on onResume also re-reads the download state.
                    adLoaded = true;
                    refreshDownloadState();

                } else if (action.equals(AdManager.ACTION_DOWNLOAD_PROGRESS)) {//下载中
                    if (downloading) {
                        int progress = intent.getIntExtra("progress", 0);
                        // Plain percent only when isWifi is set and the file is not large;
                        // otherwise, e.g. progress 30 shows "暂停(30%)".
                        if (isWifi && !isLargeFile) {
                            TextView textView = (TextView) adView.getView().findViewById(R.id(EntranceDaActivity.this, "ad_app_down"));
                            textView.setText("(" + progress + "%)");
                        } else {
                            TextView textView = (TextView) adView.getView().findViewById(R.id(EntranceDaActivity.this, "ad_app_down"));
                            textView.setText("暂停(" + progress + "%)");
                        }
                        if (adProgressBar != null) {
                            adProgressBar.setVisibility(View.VISIBLE);
                            adProgressBar.setProgress(progress);
                        }

                    }

                } else if (action.equals(AdManager.ACTION_DOWNLOAD_START)) {//开始下载
                    downloading = true;
                    TextView textView = (TextView) adView.getView().findViewById(R.id(EntranceDaActivity.this, "ad_app_down"));
                    textView.setText("准备下载>>");
                } else if (action.equals(AdManager.ACTION_APP_INSTALLED)) {//下载完成
                    if (adProgressBar != null) {
                        adProgressBar.setVisibility(View.GONE);
                    }
                    downloading = false;
                    TextView textView = (TextView) adView.getView().findViewById(R.id(EntranceDaActivity.this, "ad_app_down"));
                    textView.setText("已安装--点击启动");
                } else if (action.equals(AdManager.ACTION_DOWNLOAD_FAILED)) {//下载失败
                    if (adProgressBar != null) {
                        adProgressBar.setVisibility(View.GONE);
                    }
                    downloading = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(EntranceDaActivity.this);
                    builder.setMessage("网络异常");
                    builder.setTitle("提示");
                    // The confirm button gets the receiver, whose activity field lets it reach
                    // this screen.
                    builder.setPositiveButton("确认", new StartDownloadClickListener(this));
                    builder.create().show();
                } else if (action.equals(AdManager.ACTION_AD_UNAVAILABLE)) {
                    // 广告无法展示，显示断网提示
                    rootLayout.setBackgroundColor(getResources().getColor(R.color(EntranceDaActivity.this, "dialog_title_color")));
                    loadingProgress.setVisibility(View.GONE);
                    // The null check keeps repeated unavailable broadcasts from adding more than
                    // one disconnect view.
                    if (disconnectView == null) {
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        disconnectView = new WebDisconnectView(EntranceDaActivity.this);
                        rootLayout.addView(disconnectView, llp);
                    }
                } else if (action.equals("com.fentalix.entrance.da_activity.reflase")) {
                    // NoNetDialogListener sends this action before it opens the wireless settings.
                    EntranceDaActivity.this.finish();
                }
            }
        };
        // Registered before loadAd so that a result broadcast sent during or soon after loading is
        // not missed.
        registerReceiver(receiver, filter);
        AdManager.getInstance(this).loadAd();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        isWifi = NetWorkManager.getInstance(getApplicationContext()).getNetworkType() == 2;

        String moduleGgtj = this.getString(R.string(EntranceDaActivity.this,"module_ggtj"));
        // Logs an open event for the current ad id under the module_ggtj name.
        DataCollector.getInstance(this).recordEvent(moduleGgtj, AdManager.getInstance(this).getAdId(), "open");
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-reads progress from AdManager on return, once the ad view exists.
        if (adLoaded) {
            refreshDownloadState();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The screen is closed whenever it stops, after the receiver is unregistered; if
        // unregistering throws, the exception is swallowed and finish is skipped.
        try {
            unregisterReceiver(receiver);
            finish();
        } catch (Exception ex) {

        }
        super.onStop();
    }

    /**
     * Base of the ad screen's receiver, so that its dialogs and buttons can reach the screen.
     */
    abstract static class AdReceiver extends BroadcastReceiver {
        /**
         * The screen this receiver serves, for listeners built from inside it.
         */
        final EntranceDaActivity activity;

        AdReceiver(EntranceDaActivity activity) {
            this.activity = activity;
        }
    }
}
