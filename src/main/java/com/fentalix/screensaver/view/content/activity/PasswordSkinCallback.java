/*
 * Passes a skin download result to a Handler. onResult clears the activity's loading state and
 * posts a message whose data bundle holds the status under "result", so the Handler's thread acts
 * on it. onStart does nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class PasswordSkinCallback extends DownloadListener {
    private PasswordSkinActivity activity;
    private final Handler handler;

    PasswordSkinCallback(final PasswordSkinActivity activity, final Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onResult(final String key, final String status) {
        this.activity.showLoading(false);
        final Message obtainMessage = this.handler.obtainMessage();
        final Bundle data = new Bundle();
        // Only the status is passed on; the key argument is dropped.
        data.putString("result", status);
        obtainMessage.setData(data);
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public final void onStart() {
    }
}
