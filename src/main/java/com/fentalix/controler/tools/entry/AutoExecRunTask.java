package com.fentalix.controler.tools.entry;

import android.content.Context;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * Last step of autoExecuteById: opens the first open entry of the loaded list.
 */
final class AutoExecRunTask implements Runnable {
    private EntryManager manager;
    private final String id;
    private final Context context;

    AutoExecRunTask(EntryManager manager, String id, Context context) {
        this.manager = manager;
        this.id = id;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayList entries = manager.getEntries(id, 1);
        if (entries == null) {
            return;
        }
        for (Object item : entries) {
            Entry entry = (Entry) item;
            if (entry.getStatus() == Entry.STATUS_OPEN) {
                manager.openEntry(context, entry);
                return;
            }
        }
    }
}
