package com.fentalix.entrance.search.activity;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * A hot word: opens its entry.
 */
final class EntryClickListener implements View.OnClickListener
{
    private SearchActivity activity;
    private final Entry entry;

    EntryClickListener(SearchActivity activity, Entry entry)
    {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v)
    {
        EntryManager.getInstance(activity.context).openEntry(activity, entry);
    }
}
