/*
 * Lazily created holder for the app's remote parameters. The constructor reads the market channel
 * meta-data, the package name, the version name and the params URL from the app_key_url string
 * resource. loadParams answers straight from memory once params is set. Otherwise it starts a
 * forced-refresh download whose AppParamsCallback fills params and then calls the same callback.
 */
package com.fentalix.controler.tools.appparams;

import android.content.Context;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.tool.R;

public final class AppParamsManager {
    private static AppParamsManager instance;
    String deviceId;
    String packageName;
    String marketChannel;
    private String appKeyUrl;
    AppParams params;
    private Context appContext;

    private AppParamsManager(Context context) {
        // Only the application context is kept, so a passed Activity is not held by the singleton.
        appContext = context.getApplicationContext();
        marketChannel = PushUtils.getMetaDataValue("market", context);
        packageName = context.getPackageName();
        deviceId = PushUtils.getVersionName(context);
        appKeyUrl = context.getResources().getString(R.string(context, "app_key_url"));
    }

    public static AppParamsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppParamsManager(context);
        }
        return instance;
    }

    public final AppParams getParams() {
        return params;
    }

    public final void loadParams(BitmapCallback callback, String key) {
        // Params stays null until a download succeeds and parses, and a failed parse resets it to
        // null. So every call made while it is null starts a new download.
        if (params == null) {
            DownloadRequest request = new DownloadRequest();
            // The timestamp makes each request id distinct, for example "AppParamsManager"
            // followed by the current milliseconds.
            request.id = "AppParamsManager" + System.currentTimeMillis();
            request.id = "AppParamsManager" + System.currentTimeMillis();
            request.forceRefresh = true;
            request.url = appKeyUrl;
            Log.d("AppParamsManager", "requestParams--》" + appKeyUrl);
            DownloadManager.getInstance(appContext).download(request, new AppParamsCallback(this, callback, key));
        } else {
            callback.onResult(params);
        }
    }
}
