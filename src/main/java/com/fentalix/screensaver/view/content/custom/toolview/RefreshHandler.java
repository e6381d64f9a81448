/*
 * Handler that redraws the font grid for every message it receives, whatever the message holds, on
 * the thread whose looper it was created on.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private FontAttributeEditor panel;

    RefreshHandler(FontAttributeEditor tool) {
        panel = tool;
    }

    @Override
    public final void handleMessage(Message msg) {
        panel.fontGridView.refresh();
        super.handleMessage(msg);
    }

}
