package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The poster belongs to the ad it was made for: when the current ad changes, the ad screen is
 * closed.
 */
final class EntranceDaImageView$1 extends BroadcastReceiver {
    private AdImageView view;

    EntranceDaImageView$1(AdImageView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("com.fentalix.entrance.da_activity.reflase"));
    }
}
