/*
 * Loads one entry list by key and announces the result by broadcast. It records a request event,
 * then fills storage for the key when it is empty: from assets, from http (synchronously or
 * through loadRemote), or from another local source. Next it lets EntryListLoader merge the
 * URL-mapped list, filters the stored entries and records a "get" event per filtered entry. It
 * caches the filtered list in the manager's entryCache and sends ACTION_ENTRY_LOADED. Result codes
 * 2 and 3 and an empty store send ACTION_DOWNLOAD_ERROR. An exception calls invalidate on storage
 * for the key and sends either a download-error or a no-network broadcast. The listener's onFinish
 * runs in every case.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;
import android.net.Uri;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

public final class EntryLoadTask implements Runnable {
    private String entryKey;
    private Uri uri;
    private boolean forceRefresh;
    private boolean networkFetch;
    private LoadFinishListener listener;
    private EntryManager manager;

    /**
     * This form passes forceRefresh true and networkFetch false whatever lazyLoad is.
     */
    public EntryLoadTask(EntryManager manager, String id, boolean lazyLoad) {
        this(manager, id, true, false);
    }

    public EntryLoadTask(EntryManager manager, String id, boolean lazyLoad, boolean directNet) {
        this.manager = manager;
        this.entryKey = id;
        // The Uri is resolved once here, so a later change in the manager's resolution rules does
        // not affect a task already built.
        this.uri = manager.resolveUri(id);
        this.forceRefresh = lazyLoad;
        this.networkFetch = directNet;
    }

    public final void setListener(LoadFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            DataCollector.getInstance(manager.appContext).recordEvent(manager.listModule, this.entryKey, "request");

            EntrySource fetcher = new EntrySource(this.uri);
            fetcher.setCacheEnabled(manager.cacheEnabled);
            ArrayList<Entry> storage = manager.storage.getEntries(this.entryKey);

            if (storage == null) {
                if ("assets".equals(this.uri.getHost())) {
                    manager.storage.loadLocal(this.entryKey, fetcher.read(manager.appContext));
                    storage = manager.storage.getEntries(this.entryKey);
                } else {
                    if ("http".equals(this.uri.getScheme())) {
                        if (this.networkFetch) {
                            manager.storage.loadRemote(this.entryKey, this.uri, fetcher);
                        } else {
                            // The synchronous path is the only one that inspects the fetcher's
                            // result code afterwards.
                            manager.storage.loadRemoteSync(this.entryKey, fetcher);
                            int errorCode = fetcher.getResultCode();
                            // Both codes send the same error broadcast and return. The return is
                            // inside the try, so the finally block still calls onFinish.
                            if (errorCode == 2) {
                                Intent errorIntent = new Intent(EntryManager.ACTION_DOWNLOAD_ERROR);
                                errorIntent.putExtra("uri", this.entryKey);
                                manager.appContext.sendBroadcast(errorIntent);
                                return;
                            } else if (errorCode == 3) {
                                Intent otherErrorIntent = new Intent(EntryManager.ACTION_DOWNLOAD_ERROR);
                                otherErrorIntent.putExtra("uri", this.entryKey);
                                manager.appContext.sendBroadcast(otherErrorIntent);
                                return;
                            }
                        }
                        storage = manager.storage.getEntries(this.entryKey);
                    } else {
                        manager.storage.loadLocal(this.entryKey, fetcher.read(manager.appContext));
                        storage = manager.storage.getEntries(this.entryKey);
                    }
                }
            }

            EntryUtils entryUtils = EntryUtils.getInstance();
            EntryListLoader listLoader = new EntryListLoader(entryUtils, manager.appContext, this.entryKey);
            // The merge runs before filtering, so the filter sees stored entries that already
            // carry the freshly loaded data.
            listLoader.load();
            ArrayList<Entry> filteredItems = new ArrayList();
            // forceRefresh goes to the filter. startLoad sets it from lazyLoad, so loadLazyEntry
            // passes true and loadEntry passes false.
            filteredItems = manager.filter.filter(manager.appContext, storage, this.forceRefresh);

            if (storage != null) {
                DataCollector collector = DataCollector.getInstance(manager.appContext);
                String key = this.entryKey;
                if (filteredItems != null) {
                    for (Entry entry : filteredItems) {
                        DataCollector.getInstance(manager.appContext).recordEvent(manager.entryModule, entry.getId(), "get");
                        DataCollector.getInstance(manager.appContext);
                        entry.getId();
                    }
                }

                manager.entryCache.put(this.entryKey, filteredItems);
                if (filteredItems.size() >= 0) {
                    Intent successIntent = new Intent(EntryManager.ACTION_ENTRY_LOADED);
                    successIntent.putExtra("uri", this.entryKey);
                    manager.appContext.sendBroadcast(successIntent);
                    DataCollector.getInstance(manager.appContext).recordEvent(manager.listModule, this.entryKey, "success");
                }
                return;
            } else {
                manager.appContext.sendBroadcast(new Intent(EntryManager.ACTION_DOWNLOAD_ERROR).putExtra("uri", this.entryKey));
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Storage for this key is invalidated before the failure is reported.
            manager.storage.invalidate(this.entryKey);
            if (manager.appContext != null) {
                if (NetWorkManager.getInstance(manager.appContext).isNetworkConnected()) {
                    manager.appContext.sendBroadcast(new Intent(EntryManager.ACTION_DOWNLOAD_ERROR).putExtra("uri", this.entryKey));
                    // A positive wifi signal strength labels the failure "fail_wifi". Anything
                    // else labels it "fail_mobile".
                    String networkType = NetWorkManager.getInstance(manager.appContext).getWifiSignalStrength() > 0 ? "wifi" : "mobile";
                    DataCollector.getInstance(manager.appContext).recordEvent(manager.listModule, this.entryKey, "fail_" + networkType);
                } else {
                    manager.appContext.sendBroadcast(new Intent(EntryManager.ACTION_NO_NETWORK).putExtra("uri", this.entryKey));
                    DataCollector.getInstance(manager.appContext).recordEvent(manager.listModule, this.entryKey, "fail_nonet");
                }
            }
        } finally {
            // When the task is started through EntryManager.startLoad, this listener is a
            // LoadFinishListener bound to the manager.
            if (this.listener != null) {
                this.listener.onFinish(this.entryKey);
            }
        }
    }
}
