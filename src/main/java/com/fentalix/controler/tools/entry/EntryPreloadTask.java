package com.fentalix.controler.tools.entry;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * Fetches the images of the given entries ahead of use.
 */
final class EntryPreloadTask implements Runnable {
    private EntryManager manager;
    private final ArrayList entries;

    EntryPreloadTask(EntryManager manager, ArrayList entries) {
        this.manager = manager;
        this.entries = entries;
    }

    @Override
    public final void run() {
        for (Object item : entries) {
            manager.storage.loadImage((Entry) item);
        }
    }
}
