package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdManager2;
import com.fentalix.tool.R;

/**
 * Shows the texts of the new ad when the current ad changes.
 */
final class EntranceDaDialogView$1 extends BroadcastReceiver {
    private AdDialogView view;

    EntranceDaDialogView$1(AdDialogView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AdData ad = AdManager2.getInstance(context).getAdData();
        if (ad == null) {
            return;
        }
        View root = view.getView();
        ((TextView) root.findViewById(R.id(context, "ad_app_name"))).setText(ad.getName());
        ((TextView) root.findViewById(R.id(context, "ad_app_version"))).setText(ad.getVersion());
        ((TextView) root.findViewById(R.id(context, "ad_app_size"))).setText(ad.getSize());
        ((TextView) root.findViewById(R.id(context, "ad_app_info"))).setText(ad.getInfo());
    }
}
