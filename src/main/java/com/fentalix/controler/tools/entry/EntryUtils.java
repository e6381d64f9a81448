/*
 * Holds the static key-to-URL map that EntryListLoader reads, plus helpers for resolving a Uri and
 * testing for blank values.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntryUtils {
    private static EntryUtils instance;
    static Map cache;

    private EntryUtils() {
        // The map is created only here, so putCache called before getInstance finds a null map.
        cache = new ConcurrentHashMap();
    }

    public static Uri resolveUri(Context context, String uriStr) {
        return EntryUriResolver.resolve(context, uriStr);
    }

    public static EntryUtils getInstance() {
        if (instance == null) {
            instance = new EntryUtils();
        }
        return instance;
    }

    public static void putCache(String key, String uri) {
        cache.put(key, uri);
    }

    /**
     * Null, or text that is whitespace-only after toString, counts as empty.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }
}
