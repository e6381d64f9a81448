package com.fentalix.entrance.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;

/**
 * "More" opens the first entry of list 33, once it has loaded.
 */
final class AdActivityPlainMoreClickListener implements View.OnClickListener {
    private AdActivityPlainView view;

    AdActivityPlainMoreClickListener(AdActivityPlainView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.entry != null) {
            EntryManager.getInstance(view.context).openEntry(view.context, view.entry);
        }
    }
}
