package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Prepares loaded entries for use through their matchers. statusMap keeps, per entry id, 0 for an
 * entry that can be opened and 1 for one that is filtered out because no matcher handles it.
 */
final class EntryFilter {
    private static final String MATCH_PACKAGE = "com.fentalix.controler.tools.entry.match.";

    Map statusMap;

    EntryFilter() {
        statusMap = new ConcurrentHashMap();
    }

    /**
     * Returns the entries that have a matcher, each prepared by it. With packagesLoadImgFirst the
     * bundled images are used and nothing is downloaded.
     */
    final ArrayList filter(Context context, ArrayList entries, boolean packagesLoadImgFirst) {
        ArrayList result = new ArrayList();
        if (entries == null) {
            return result;
        }
        for (Object item : entries) {
            Entry entry = (Entry) item;
            EntryMatcher matcher = findMatcher(context, entry);
            if (matcher == null) {
                statusMap.put(entry.getId(), Integer.valueOf(1));
            } else {
                matcher.match(entry, packagesLoadImgFirst);
                statusMap.put(entry.getId(), Integer.valueOf(0));
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * The matcher is the class of the package match named by the entry intent's match; without a
     * match name it is DefaultEntryMatcher. An unknown name gives null.
     */
    static EntryMatcher findMatcher(Context context, Entry entry) {
        if (entry.getIntent() == null) {
            return null;
        }
        String match = entry.getIntent().getMatch();
        if (match == null || match.trim().length() == 0) {
            return new DefaultEntryMatcher(context);
        }
        try {
            Class matcherClass = Class.forName(MATCH_PACKAGE + match.trim());
            Constructor constructor = matcherClass.getConstructor(Context.class);
            return (EntryMatcher) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
