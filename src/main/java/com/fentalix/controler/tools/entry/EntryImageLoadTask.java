package com.fentalix.controler.tools.entry;

import com.fentalix.controler.tools.entry.match.Entry;

final class EntryImageLoadTask implements Runnable {
    private EntryManager manager;
    private final Entry entry;

    EntryImageLoadTask(EntryManager manager, Entry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        manager.storage.loadImage(entry);
    }
}
