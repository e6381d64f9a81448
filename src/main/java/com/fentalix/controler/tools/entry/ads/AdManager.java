package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadScheduler;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.io.InputStream;

/**
 * The ad shown on the ad screen (EntranceDaActivity) and its app download. Each change is
 * broadcast with the actions below.
 */
public final class AdManager {
    public static final String ACTION_AD_CHANGED = "com.fentalix.entry.ads.AD_CHANGED";
    /** Extra ad_type: activity, dialog or image. */
    public static final String ACTION_AD_LOADED = "com.fentalix.entry.ads.AD_LOADED";
    public static final String ACTION_AD_UNAVAILABLE = "com.fentalix.entry.ads.AD_UNAVAILABLE";
    /** Extra progress: 0 to 100. */
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.fentalix.entry.ads.DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_START = "com.fentalix.entry.ads.DOWNLOAD_START";
    public static final String ACTION_DOWNLOAD_FAILED = "com.fentalix.entry.ads.DOWNLOAD_FAILED";
    public static final String ACTION_APP_INSTALLED = "com.fentalix.entry.ads.APP_INSTALLED";

    private static AdManager instance;

    private final Context context;
    private String adId;
    private AdData adData;
    private DownloadListener downloadListener;
    private MultiFunDownload download;
    /** -1 idle, -2 failed, 0 to 100 while downloading or paused. */
    private int progress = -1;
    private boolean downloading = false;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    final void setAd(String id, AdData data, DownloadListener listener) {
        boolean changed = id != null && !id.equals(adId);
        this.adId = id;
        this.adData = data;
        this.downloadListener = listener;
        if (changed) {
            download = null;
            progress = -1;
            downloading = false;
            context.sendBroadcast(new Intent(ACTION_AD_CHANGED));
        }
    }

    public String getAdId() {
        return adId;
    }

    public AdData getAdData() {
        return adData;
    }

    /**
     * Loads the current ad and broadcasts ACTION_AD_LOADED, or ACTION_AD_UNAVAILABLE when there is
     * none.
     */
    public void loadAd() {
        if (adId == null) {
            context.sendBroadcast(new Intent(ACTION_AD_UNAVAILABLE));
            return;
        }
        new AdHandle(context).loadAd(adId, new AdResultCallback() {
            @Override
            public void onResult(AdData data, AdHandle error) {
                if (data == null) {
                    context.sendBroadcast(new Intent(ACTION_AD_UNAVAILABLE));
                    return;
                }
                adData = data;
                Intent intent = new Intent(ACTION_AD_LOADED);
                intent.putExtra("ad_type", getAdType(data));
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * An ad with screenshots shows as a page, one with only a poster as an image, and any other
     * as a dialog.
     */
    private static String getAdType(AdData data) {
        if (data.getImageUrls().size() > 0) {
            return "activity";
        }
        if (data.getBackgroundUrl() != null && data.getBackgroundUrl().trim().length() > 0) {
            return "image";
        }
        return "dialog";
    }

    public String getMainImage() {
        return adData == null ? null : adData.getBackgroundUrl();
    }

    public String getImage(int index) {
        if (adData == null || index < 0 || index >= adData.getImageUrls().size()) {
            return null;
        }
        return (String) adData.getImageUrls().get(index);
    }

    /**
     * The progress while a download runs, otherwise -1.
     */
    public int getDownloadState() {
        return downloading ? progress : -1;
    }

    public int getDownloadProgress() {
        return progress;
    }

    public boolean isInstalled() {
        if (adData == null) {
            return false;
        }
        if (adData.isInstalled()) {
            return true;
        }
        if (adData.getPackageName() == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(adData.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void pauseDownload() {
        if (download != null) {
            download.pause();
        }
        downloading = false;
    }

    /**
     * Starts (or resumes) the download of the current ad's app; an installed app is opened
     * instead.
     */
    public void startDownload() {
        if (adData == null) {
            return;
        }
        if (isInstalled()) {
            Intent launch = PushUtils.getLaunchIntent(context, adData.getPackageName());
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        String url = adData.getDownloadUrl();
        if (download == null) {
            download = DownloadScheduler.getInstance(context).getDownload(url);
            download.setPackageName(adData.getPackageName());
            download.setSavePath(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + PushUtils.md5(url) + ".apk");
            download.setAutoInstall(true);
            download.setListener(new AdDownloadListener());
        }
        downloading = true;
        if (progress < 0) {
            progress = 0;
        }
        download.start();
    }

    private final class AdDownloadListener implements DownloadListener2 {
        private final MultiFunDownload owner = download;

        @Override
        public void onDownloadStart(DownloadRequest request) {
            if (owner != download) {
                return;
            }
            downloading = true;
            context.sendBroadcast(new Intent(ACTION_DOWNLOAD_START));
            if (downloadListener != null) {
                downloadListener.onDownloadStart(request);
            }
        }

        @Override
        public void onDownloadPause(DownloadRequest request) {
            if (owner != download) {
                return;
            }
            downloading = false;
            if (downloadListener != null) {
                downloadListener.onDownloadPause(request);
            }
        }

        @Override
        public void onDownloadRefresh(DownloadRequest request, int percent) {
            if (owner != download) {
                return;
            }
            progress = percent;
            Intent intent = new Intent(ACTION_DOWNLOAD_PROGRESS);
            intent.putExtra("progress", percent);
            context.sendBroadcast(intent);
            if (downloadListener != null) {
                downloadListener.onDownloadRefresh(request, percent);
            }
        }

        @Override
        public void onDownloadOver(int status, DownloadRequest request, InputStream stream) {
            if (owner != download) {
                return;
            }
            downloading = false;
            if (status == -3) {
                progress = 100;
            } else {
                progress = -2;
                context.sendBroadcast(new Intent(ACTION_DOWNLOAD_FAILED));
            }
            if (downloadListener != null) {
                downloadListener.onDownloadOver(status, request, stream);
            }
        }

        @Override
        public void onStartActivity(DownloadRequest request) {
        }

        @Override
        public void onInstall(DownloadRequest request) {
            if (owner != download || adData == null) {
                return;
            }
            progress = -1;
            adData.onInstalled();
            context.sendBroadcast(new Intent(ACTION_APP_INSTALLED));
        }
    }
}
