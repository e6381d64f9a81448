package com.fentalix.controler.tools.entry;

/**
 * Frees a list id once its load thread ends, so the id can be loaded again.
 */
final class LoadFinishListener {
    private EntryManager manager;

    LoadFinishListener(EntryManager manager) {
        this.manager = manager;
    }

    final void onFinish(String id) {
        synchronized (manager.loadingIds) {
            manager.loadingIds.remove(id);
        }
    }
}
