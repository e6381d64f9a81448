package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;

/**
 * Base of the ad screen's receiver, so that its dialogs and buttons can reach the screen.
 */
abstract class EntranceDaActivity$1 extends BroadcastReceiver {
    final EntranceDaActivity activity;

    EntranceDaActivity$1(EntranceDaActivity activity) {
        this.activity = activity;
    }
}
