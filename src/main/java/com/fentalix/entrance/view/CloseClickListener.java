package com.fentalix.entrance.view;

import android.view.View;

/**
 * The ad screen's close button.
 */
final class CloseClickListener implements View.OnClickListener {
    private EntranceDaActivity.AdReceiver owner;

    CloseClickListener(EntranceDaActivity.AdReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.finish();
    }
}
