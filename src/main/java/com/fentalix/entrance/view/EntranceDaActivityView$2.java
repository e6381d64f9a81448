package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdManager2;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * Keeps the view's images up to date with the current ad, and takes the first entry of list 33
 * as its "more" entry once that list has loaded.
 */
final class EntranceDaActivityView$2 extends BroadcastReceiver {
    private AdActivityPlainView view;

    EntranceDaActivityView$2(AdActivityPlainView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AdManager2.ACTION_AD_CHANGED.equals(intent.getAction())) {
            AdManager2 manager = AdManager2.getInstance(context);
            view.adValue0 = manager.getMainImage();
            view.adValue1 = manager.getImage(0);
            view.adValue2 = manager.getImage(2);
            view.adValue3 = manager.getImage(3);
        } else if ("33".equals(intent.getStringExtra("uri"))) {
            ArrayList entries = EntryManager.getInstance(context).getEntries("33", -1);
            if (entries != null && entries.size() > 0) {
                view.entry = (Entry) entries.get(0);
            }
        }
    }
}
