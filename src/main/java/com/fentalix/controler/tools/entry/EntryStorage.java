package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry lists by id: held in memory once read, and downloaded lists also kept as a file under
 * <storage>/.entry/<md5(id)>/list.xml, which counts as current for a day.
 */
public final class EntryStorage {
    private static final long CACHE_LIFETIME = 24L * 60 * 60 * 1000;

    private final Context context;
    private final ConcurrentHashMap<String, ArrayList<Entry>> lists = new ConcurrentHashMap<String, ArrayList<Entry>>();
    private final StoragePathHelper pathHelper = new StoragePathHelper(EntryManager.loveTag);

    public EntryStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    private File getCacheFile(String id) {
        return new File(pathHelper.getStoragePath(context) + "/.entry/" + PushUtils.md5(id) + "/list.xml");
    }

    public final ArrayList getEntries(String id) {
        return lists.get(id);
    }

    public final boolean hasCache(String id) {
        return getCacheFile(id).exists();
    }

    public final boolean isUpToDate(String id) {
        File file = getCacheFile(id);
        return file.exists() && System.currentTimeMillis() - file.lastModified() < CACHE_LIFETIME;
    }

    /**
     * Reads a list from a local stream (assets or a file). A stream that does not parse leaves
     * nothing stored for the id.
     */
    public final void loadLocal(String id, InputStream stream) {
        ArrayList<Entry> entries = EntryParser.parseEntries(context, stream, id);
        if (entries != null) {
            lists.put(id, entries);
        }
    }

    /**
     * Uses the cached file while it is current and the source allows the cache; otherwise it
     * downloads the list. When the download fails, a cached copy is used however old it is.
     */
    public final void loadRemoteSync(String id, EntrySource source) {
        if (source.cacheEnabled && isUpToDate(id) && readCache(id)) {
            source.resultCode = EntrySource.RESULT_OK;
            return;
        }
        loadRemote(id, source.uri, source);
    }

    /**
     * Downloads the list from uri and stores it, without looking at the cache first.
     */
    public final void loadRemote(String id, Uri uri, EntrySource source) {
        byte[] data;
        try {
            InputStream stream = new UriStreamSource(uri).openStream(context);
            data = readAll(stream);
        } catch (IOException e) {
            e.printStackTrace();
            if (source.cacheEnabled && readCache(id)) {
                source.resultCode = EntrySource.RESULT_OK;
            } else {
                source.resultCode = EntrySource.RESULT_NET_ERROR;
            }
            return;
        }
        ArrayList<Entry> entries = EntryParser.parseEntries(context, new ByteArrayInputStream(data), id);
        if (entries == null) {
            source.resultCode = EntrySource.RESULT_DATA_ERROR;
            return;
        }
        lists.put(id, entries);
        if (source.cacheEnabled) {
            writeCache(id, data);
        }
        source.resultCode = EntrySource.RESULT_OK;
    }

    private boolean readCache(String id) {
        File file = getCacheFile(id);
        if (!file.exists()) {
            return false;
        }
        try {
            ArrayList<Entry> entries = EntryParser.parseEntries(context, new FileInputStream(file), id);
            if (entries != null) {
                lists.put(id, entries);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void writeCache(String id, byte[] data) {
        File file = getCacheFile(id);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = stream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            stream.close();
        }
        return out.toByteArray();
    }

    /**
     * Forgets the list in memory and deletes its cached file.
     */
    public final void invalidate(String id) {
        lists.remove(id);
        getCacheFile(id).delete();
    }

    public final ArrayList remove(String id) {
        return lists.remove(id);
    }

    /**
     * Downloads an entry's http image into the image cache unless it is there already, and
     * broadcasts ACTION_ENTRY_IMAGE_LOADED once the file exists.
     */
    public final void loadImage(Entry entry) {
        String url = entry.getHttpImage();
        if (url == null || !url.startsWith("http")) {
            return;
        }
        File file = new File(EntryMatcher.getImageSavePath(context, entry.getParentId(), PushUtils.md5(url)));
        if (!file.exists()) {
            try {
                byte[] data = readAll(new UriStreamSource(Uri.parse(url)).openStream(context));
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return;
            }
        }
        Intent intent = new Intent(EntryManager.ACTION_ENTRY_IMAGE_LOADED);
        intent.putExtra("id", entry.getId());
        context.sendBroadcast(intent);
    }
}
