/*
 * Refreshes LSBaseTypeActivity's resource adapter when the activity's handler receives message
 * code 1.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class LSBaseTypeHandler extends Handler {

    private LSBaseTypeActivity activity;

    LSBaseTypeHandler(LSBaseTypeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Other codes are ignored. The refresh is skipped while the adapter is null or
        // isRequesting is set, so nothing is redrawn in the middle of a request.
        if (message.what == 1) {
            if (activity.resourceAdapter != null && !activity.isRequesting) {
                activity.resourceAdapter.notifyDataSetChanged();
            }
        }
    }
}
