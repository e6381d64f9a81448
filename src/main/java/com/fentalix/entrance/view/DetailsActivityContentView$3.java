package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * When list 33 has loaded, its first entry becomes the view's "more" entry.
 */
final class DetailsActivityContentView$3 extends BroadcastReceiver {
    private AdActivityView view;

    DetailsActivityContentView$3(AdActivityView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("33".equals(intent.getStringExtra("uri"))) {
            ArrayList entries = EntryManager.getInstance(context).getEntries("33", -1);
            if (entries != null && entries.size() > 0) {
                view.entry = (Entry) entries.get(0);
            }
        }
    }
}
