/*
 * Turns the finished app-params download into an AppParams object and hands it to the waiting
 * BitmapCallback. On status -3 it reads the stream as text and parses it as JSON. It then builds a
 * fresh AppParams from the object under the given key and stores it on the manager, so later
 * getParams or loadParams calls reuse it. Statuses -5 and -4 report null, and any other status
 * reports nothing. Pause, progress and start events are ignored.
 */
package com.fentalix.controler.tools.appparams;

import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.BitmapCallback;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Download callback for app params loading.
 */
final class AppParamsCallback implements DownloadListener {
    private AppParamsManager manager;
    private final BitmapCallback listener;
    private final String key;

    AppParamsCallback(AppParamsManager manager, BitmapCallback listener, String key) {
        this.manager = manager;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void onDownloadOver(int status, DownloadRequest request, InputStream stream) {
        if (-3 == status) {
            try {
                String json = PushUtils.readStreamText(stream);
                Log.d("AppParamsManager", "requestParams--onDownloadOver》" + json);
                JSONObject root = new JSONObject(json);
                // The new object is stored before parse runs, so a parse failure leaves a
                // half-filled object that the catch block then replaces with null.
                manager.params = new AppParams(manager);
                manager.params.parse(root.getJSONObject(key));
            } catch (Exception e) {
                manager.params = null;
                e.printStackTrace();
            } finally {
                // Runs on both the success and the exception path, so the listener gets either the
                // parsed params or null, never both.
                listener.onResult(manager.params);
            }
        } else if (-5 == status || -4 == status) {
            listener.onResult(null);
        }
    }

    @Override
    public final void onDownloadPause(DownloadRequest request) {
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest request, int progress) {
    }

    @Override
    public final void onDownloadStart(DownloadRequest request) {
    }
}
