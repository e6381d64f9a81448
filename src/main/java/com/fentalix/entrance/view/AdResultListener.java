/*
 * Receives the ad lookup result for DaDetailsActivity. On success it stores the AdData on the
 * activity and posts arg1 11 to the activity's handler. On null it posts arg1 12, which
 * DetailHandler turns into a placeholder ad. The error argument is not read.
 */
package com.fentalix.entrance.view;

import android.os.Message;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;
import com.fentalix.controler.tools.entry.ads.AdResultCallback;

final class AdResultListener implements AdResultCallback {
	private DaDetailsActivity activity;
    AdResultListener(DaDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void onResult(AdData adData, AdHandle error) {
        if (adData != null) {
            activity.adData = adData;
            Message msg = new Message();
            msg.arg1 = 11;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.arg1 = 12;
            activity.handler.sendMessage(msg);
        }
    }
}
