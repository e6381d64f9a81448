package com.fentalix.entrance.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Puts each image AdImageCache reports (what 0: icon, 2: first picture, 3: second picture) into
 * its view.
 */
final class AdActivityHandler extends Handler {
    private AdActivityView view;

    AdActivityHandler(AdActivityView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bitmap bitmap = view.adController.getAdBitmap(view.context, msg.what);
        if (bitmap != null) {
            if (msg.what == 0) {
                view.appIcon.setImageBitmap(bitmap);
            } else if (msg.what == 2) {
                view.image01View.setImageBitmap(bitmap);
            } else if (msg.what == 3) {
                view.image02View.setImageBitmap(bitmap);
            }
        }
        super.handleMessage(msg);
    }
}
