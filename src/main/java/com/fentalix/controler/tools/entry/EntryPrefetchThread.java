/*
 * Runs an EntryLoadTask for the loader's list URL on its own thread with forceRefresh true,
 * printing any exception instead of letting it end the thread.
 */
package com.fentalix.controler.tools.entry;

import java.util.Objects;

/**
 * Thread for prefetching entry data.
 */
final class EntryPrefetchThread extends Thread {
    private EntryListLoader loader;

    EntryPrefetchThread(EntryListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        try {
            new EntryLoadTask(Objects.requireNonNull(loader.entryManager), loader.listUrl, true).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
