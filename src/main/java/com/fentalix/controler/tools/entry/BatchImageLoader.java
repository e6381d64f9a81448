/*
 * Background thread that walks a list's cached entries and asks storage to load each entry's
 * image. It broadcasts ACTION_BATCH_IMAGE_REST with the list id partway through the list, but only
 * after a batch in which an image file was still missing on disk. It broadcasts once more when the
 * loop ends. The loop is skipped when no list is cached for the id.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.io.File;
import java.util.ArrayList;

/**
 * Batch image loader thread.
 */
final class BatchImageLoader extends Thread {
    private final String listId;
    private final int batchSize;
    private boolean hasMissingImage;
    private EntryManager manager;

    BatchImageLoader(EntryManager manager, String listId, int batchSize) {
        hasMissingImage = false;
        this.manager = manager;
        this.listId = listId;
        this.batchSize = batchSize;
    }

    private void sendBatchBroadcast() {
        Intent intent = new Intent(EntryManager.ACTION_BATCH_IMAGE_REST);
        intent.putExtra("id", listId);
        manager.appContext.sendBroadcast(intent);
    }

    @Override
    public final void run() {
        // Event 1 returns the cached list as stored, without the status filtering that event -1
        // applies.
        ArrayList entries = manager.getEntries(listId, 1);
        if (entries != null) {
            int size = entries.size();
            // Counting from 1 lets i % batchSize mark batch ends. With 14 entries and batchSize 6,
            // the checks fire at i = 6 and i = 12.
            for (int i = 1; i <= size; i++) {
                Entry entry = (Entry) entries.get(i - 1);
                String md5Url = PushUtils.md5(entry.getHttpImage());
                String imagePath = EntryMatcher.getImageSavePath(manager.appContext, listId, md5Url);
                // The file is checked before loadImage runs, so the flag reflects whether the
                // image was missing before this pass tried to load it.
                if (!new File(imagePath).exists()) {
                    hasMissingImage = true;
                }
                manager.storage.loadImage(entry);
                // Skipping the check at i == size avoids sending a second broadcast for the last
                // item, because the one after the loop is always sent.
                if (i % batchSize == 0 && i != size && hasMissingImage) {
                    sendBatchBroadcast();
                    hasMissingImage = false;
                }
            }
            sendBatchBroadcast();
        }
    }
}
