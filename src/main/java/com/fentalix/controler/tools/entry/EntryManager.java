/*
 * Process-wide owner of entry lists and of their loading. It keeps the filtered lists per key in
 * entryCache and the backing EntryStorage. It also keeps the filter and the set of keys whose load
 * is in progress. Asynchronous loads run an EntryLoadTask on a new thread, and startLoad skips
 * keys already in loadingIds. fetchEntries runs the same task on the calling thread, while
 * autoExecuteById queues prepare, load and run steps on an AsyncEventProcessor. Results reach
 * callers through broadcasts whose action names get a random suffix once, when the class is
 * initialised.
 */
package com.fentalix.controler.tools.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lf.controler.tools.AsyncEventProcessor;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.tool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryManager {
    private static EntryManager instance;

    protected static boolean loadingDisabled = false;

    protected static int defaultCount = 1;
    /**
     * 缓存.
     */
    ConcurrentHashMap entryCache;

    /**
     * Backing store that EntryLoadTask fills. Its lists are what the filter reduces into
     * entryCache.
     */
    EntryStorage storage;
    /**
     * 数据产生完成.
     */
    public static String ACTION_ENTRY_LOADED = "com.fentalix.entry.LOADED_ENTRY_DATA";
    /**
     * 懒数据加载完成.
     */
    public static String ACTION_LAZY_ENTRY_CONTENT_LOADED = "com.fentalix.entry.LOADED_LAZYENTRY_CONTENT";
    /**
     * 没有网络.
     */
    public static String ACTION_NO_NETWORK = "com.fentalix.entry.LOADED_NONET";
    /**
     * 网络出问题.
     */
    public static String ACTION_DOWNLOAD_ERROR = "com.fentalix.entry.LOADED_DOWNLOAD_ERR";
    /**
     * 批量加载图片。.
     */
    public static String ACTION_BATCH_IMAGE_REST = "com.fentalix.entry.BATCH_IMAGE_REST";
    /**
     * 单个图片加载完成.
     */
    public static String ACTION_ENTRY_IMAGE_LOADED = "com.fentalix.entry.LOADED_ENTRY_IMAGE";
    /**
     * 上下文
     */
    Context appContext;
    /**
     * 正在加载的ids.
     */
    Set loadingIds;

    String entryModule;
    String listModule;

    EntryFilter filter;
    /**
     * Passed to each EntrySource through setCacheEnabled.
     */
    boolean cacheEnabled;
    public static String loveTag = "love_phone";

    static {
        // The suffix can be negative, for example "com.fentalix.entry.LOADED_NONET-4821".
        // Receivers must therefore register with these field values rather than literal strings.
        String random = String.valueOf(new Random().nextLong());
        ACTION_ENTRY_LOADED += random;
        ACTION_LAZY_ENTRY_CONTENT_LOADED += random;
        ACTION_DOWNLOAD_ERROR += random;
        ACTION_BATCH_IMAGE_REST += random;
        ACTION_NO_NETWORK += random;
        ACTION_ENTRY_IMAGE_LOADED += random;
    }

    private EntryManager(Context context) {
        cacheEnabled = true;
        loadingIds = new HashSet();
        entryCache = new ConcurrentHashMap();
        appContext = context;
        storage = new EntryStorage(appContext);
        filter = new EntryFilter();
        listModule = context.getString(R.string(context, "module_entrylist"));
        entryModule = context.getString(R.string(context, "module_entry"));
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The application context is
     * stored, so no Activity is retained.
     */
    public static synchronized EntryManager getInstance(Context context) {
        if (instance == null) {
            instance = new EntryManager(context.getApplicationContext());
        }
        return instance;
    }

    private void startLoad(String id, boolean lazyLoad) {
        // Null or blank ids are ignored.
        if (id != null && !"".equals(id.trim())) {
            // The contains check and the add share one lock, so two callers cannot both start a
            // load for the same id.
            synchronized (loadingIds) {
                if (loadingIds.contains(id)) {
                    return;
                }
                loadingIds.add(id);
            }
            EntryLoadTask entryLoadTask = new EntryLoadTask(this, id, lazyLoad, false);
            entryLoadTask.setListener(new LoadFinishListener(this));
            Thread thread = new Thread(entryLoadTask);
            thread.setName((new StringBuilder("入口工作线程-id:")).append(id).toString());
            thread.start();
        }
    }

    public final EntryStorage getStorage() {
        return storage;
    }

    /**
     * Event -1 returns a new list without entries whose id maps to 1 in filter.statusMap. Event 1
     * returns the cached list itself. Any other event, or -1 with nothing cached, returns null.
     */
    public final ArrayList getEntries(String listUrl, int event) {
        EntryFilter filter = this.filter;
        ArrayList cacheEntries = (ArrayList) entryCache.get(listUrl);
        if (event == -1) {
            if (cacheEntries != null) {
                ArrayList filteredList = new ArrayList();
                for (Entry entry : (ArrayList<Entry>) cacheEntries) {
                    if (((Integer) filter.statusMap.get(entry.getId())).intValue() != 1) {
                        filteredList.add(entry);
                    }
                }
                return filteredList;
            }
        } else if (event == 1) {
            return cacheEntries;
        }
        return null;
    }

    public final void openEntry(Context context, Entry entry) {
        if (!(context instanceof Activity)) {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start
            // an activity.
            entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        EntryFilter questionParser = this.filter;
        Context matchContext = appContext;
        // The matcher is looked up with the application context, but goTo receives the caller's
        // context. With no matching matcher the entry is not opened.
        EntryMatcher matcher = EntryFilter.findMatcher(matchContext, entry);

        if(matcher != null){
            matcher.goTo(context, entry);
        }
    }


    public final void autoExecuteById(Context context, String entryId) {
        if (entryId != null && !"".equals(entryId.trim())) {
            // The processor is named after the id, and the steps are enqueued as prepare, load,
            // run. The load uses the three-argument EntryLoadTask, so its forceRefresh is true.
            AsyncEventProcessor processor = new AsyncEventProcessor("autoExeById(" + entryId + ")");
            processor.enqueue(new AutoExecPrepareTask(this, entryId));
            processor.enqueue(new EntryLoadTask(this, entryId, true));
            processor.enqueue(new AutoExecRunTask(this, entryId, context));
            processor.postFlush();
        }
    }

    /**
     * 加载一个指定的Entry图片
     */
    public final void loadEntryImage(Entry entry) {
        if (entry != null) {
            new Thread(new EntryImageLoadTask(this, entry)).start();
        }
    }

    /**
     * 加载Entry数据
     */
    public final void loadEntry(String uri) {
        startLoad(uri, false);
    }

    /**
     * 预加载列表.
     */
    public final void preloadEntries(ArrayList entries) {
        if (entries != null) {
            EntryPreloadTask preLoadTask = new EntryPreloadTask(this, entries);
            (new Thread(preLoadTask)).start();
        }
    }

    /**
     * 从本地数据同步加载入口列表
     */
    public final ArrayList fetchEntries(String listUrl, int event) {
        ArrayList result = null;
        // Because && binds tighter than ||, the "sd" prefix adds nothing. An id starting with
        // "asset" always loads, and any other id loads only when storage has a cache for it. The
        // load runs on the calling thread. Null is returned when no load runs.
        if (listUrl.indexOf("asset") == 0 || listUrl.indexOf("sd") == 0 && storage.hasCache(listUrl) || storage.hasCache(listUrl)) {
            boolean lazyLoad = true;
            (new EntryLoadTask(this, listUrl, lazyLoad)).run();
            result = getEntries(listUrl, event);
        }
        return result;
    }

    /**
     * 加载Entry数据
     */
    public final void loadLazyEntry(String uri) {
        startLoad(uri, true);
    }

    protected final Uri resolveUri(String uri) {
        Uri resolved;
        if (uri.startsWith("asset")) {
            String assetPath = uri.split("asset_")[1];
            if (assetPath.startsWith("file://")) {
                resolved = Uri.parse(assetPath);
            } else {
                if (TextUtils.indexOf(assetPath, '/') != 0) {
                    assetPath = (new StringBuilder(String.valueOf('/'))).append(assetPath).toString();
                }

                resolved = Uri.parse((new StringBuilder("file://assets")).append(assetPath).toString());
            }
        } else if (uri.startsWith("sd")) {
            String assetPath = uri.split("sd_")[1];
            if (assetPath.startsWith("file://")) {
                resolved = Uri.parse(assetPath);
            } else {
                File file = new File(assetPath);
                boolean exists = file.exists();
                resolved = android.net.Uri.fromFile(file);
            }
        } else {
            resolved = EntryUriResolver.resolve(appContext, uri);
        }

        return resolved;
    }

    public final void batchLoadImages(String listUrl, int count) {
        // The batch size is fixed at 6 here, whatever count is passed.
        BatchImageLoader loader = new BatchImageLoader(this, listUrl, 6);
        loader.setName("batchImageLoad");
        loader.start();
    }

    /**
     * Drops the list from both entryCache and storage. The loop's update clause calls release on
     * each element as it advances.
     */
    public final void releaseEntries(String listUrl) {
        ArrayList removed = (ArrayList) entryCache.remove(listUrl);
        if (removed != null) {
            for (Iterator i = removed.iterator(); i.hasNext(); ((Entry) i.next()).release()) ;
        }

        removed = storage.remove(listUrl);
        if (removed != null) {
            for (Iterator i = removed.iterator(); i.hasNext(); ((Entry) i.next()).release()) ;
        }
    }
}
