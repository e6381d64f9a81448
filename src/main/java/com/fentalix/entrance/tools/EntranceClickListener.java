/*
 * Opens the bound Entry through EntryManager when its row is clicked, using the adapter's context
 * for both the manager lookup and the open call.
 */
package com.fentalix.entrance.tools;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

final class EntranceClickListener implements View.OnClickListener {
    private final Entry entry;
    private EntranceAdapter adapter;
    EntranceClickListener(EntranceAdapter aEntranceAdapter, Entry boundEntry) {
        this.adapter = aEntranceAdapter;
        this.entry = boundEntry;
    }

    @Override
    public final void onClick(View v) {
         EntryManager.getInstance(adapter.mContext).openEntry(adapter.mContext, entry);
    }
}
