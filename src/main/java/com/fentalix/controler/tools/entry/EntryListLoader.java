/*
 * Merges a freshly loaded list into the stored list of the same key, keeping each stored entry's
 * image. The constructor looks up the URL mapped to the key in EntryUtils.cache and resolves it to
 * a Uri. load() makes sure entries for that URL exist, loading them synchronously when storage has
 * a cache. It starts an EntryPrefetchThread when entries are still absent or storage reports them
 * out of date. Otherwise each entry from the URL list replaces the stored entry with the same id,
 * taking over its image. Nothing happens when no URL is mapped for the key.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

final class EntryListLoader {
    private String listKey;
    String listUrl;
    private Uri uri;
    EntryManager entryManager;
    private Context appContext;

    public EntryListLoader(EntryUtils entryUtils, Context context, String key) {
        appContext = context.getApplicationContext();
        entryManager = EntryManager.getInstance(appContext);
        listKey = key;
        // EntryUtils.cache is created by the EntryUtils constructor, so EntryUtils.getInstance
        // must have run before this line.
        listUrl = (String) EntryUtils.cache.get(key);
        if (listUrl != null) {
            uri = EntryUriResolver.resolve(appContext, listUrl);
        }
    }

    public final void load() {
        EntryStorage storage = entryManager.getStorage();
        ArrayList listUrlEntries;
        if (uri != null) {
            listUrlEntries = storage.getEntries(listUrl);
            if (listUrlEntries == null && storage.hasCache(listUrl)) {
                try {
                    // Runs the load on the current thread, so the entries are cached before the
                    // next line reads them.
                    new EntryLoadTask(Objects.requireNonNull(entryManager), listUrl, true).run();
                    listUrlEntries = entryManager.getEntries(listUrl, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no entries, or when storage reports the list out of date, a background reload runs
            // instead of the merge.
            if (listUrlEntries == null || !storage.isUpToDate(listUrl)) {
                (new EntryPrefetchThread(this)).start();
                return;
            }
            ArrayList entriesList = storage.getEntries(listKey);
            if (entriesList != null && listUrlEntries != null) {
                Iterator listUrlIter = listUrlEntries.iterator();

                nextEntry:
                while (listUrlIter.hasNext()) {
                    Entry entry = (Entry) listUrlIter.next();

                    // Linear search by id. The labeled continue stops at the first match, so
                    // duplicate ids in entriesList leave later copies untouched.
                    for (int i = 0; i < entriesList.size(); ++i) {
                        Entry storedEntry = (Entry) entriesList.get(i);
                        if (storedEntry.getId().equals(entry.getId())) {
                            entry.setImage(storedEntry.getImage());
                            // The matched position now holds the new entry object, carrying the
                            // image taken from the old one.
                            entriesList.set(i, entry);
                            continue nextEntry;
                        }
                    }
                }
            }
        }

    }
}
