package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.UriStreamSource;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handle of one ad id: loads its data from the ad server (an &lt;ad_item&gt; list), keeps what
 * was loaded for the process, and shows it. A failed load is reported with this handle as the
 * error.
 */
public class AdHandle {
    static final String AD_URL = "http://app-server.example/ad/getAdItem.xml";

    private static final ConcurrentHashMap<String, AdData> loaded = new ConcurrentHashMap<String, AdData>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private DownloadListener downloadListener;

    public AdHandle(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * The data loaded earlier in this process for the ad id, or null.
     */
    public AdData getAdData() {
        return adId == null ? null : loaded.get(adId);
    }

    public boolean isAdAvailable() {
        AdData data = getAdData();
        return data != null && data.getDownloadUrl() != null && data.getDownloadUrl().trim().length() > 0;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Makes this ad the current one of AdManager and opens the ad screen for it.
     */
    public void showAd() {
        AdManager.getInstance(context).setAd(adId, getAdData(), downloadListener);
        Intent intent = new Intent();
        intent.setClassName(context, "com.fentalix.entrance.view.EntranceDaActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Loads the ad on a worker thread; the callback runs on the main thread.
     */
    public void loadAd(final String id, final AdResultCallback callback) {
        this.adId = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdData found = null;
                try {
                    Uri uri = Uri.parse(AD_URL).buildUpon().appendQueryParameter("id", id).build();
                    List items = PushUtils.parseAdItems(new UriStreamSource(uri).openStream(context));
                    for (Object item : items) {
                        AdData data = (AdData) item;
                        if (id.equals(data.getId())) {
                            found = data;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (found != null) {
                    loaded.put(id, found);
                }
                final AdData result = found;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, result == null ? AdHandle.this : null);
                    }
                });
            }
        }, "ad-" + id).start();
    }
}
