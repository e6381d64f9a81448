package com.fentalix.controler.tools.entry;

/**
 * First step of autoExecuteById: drops the list from memory, so the load step reads it again.
 */
final class AutoExecPrepareTask implements Runnable {
    private EntryManager manager;
    private final String id;

    AutoExecPrepareTask(EntryManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public final void run() {
        manager.entryCache.remove(id);
        manager.storage.remove(id);
    }
}
