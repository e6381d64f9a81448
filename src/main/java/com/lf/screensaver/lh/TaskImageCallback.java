/*
 * Image-load callback for TaskMsgRemindView: it clears the view's loading flag and shows the
 * bitmap only when the tag equals the view's current task id, so a result for an older task is
 * dropped.
 */
package com.lf.screensaver.lh;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lf.view.tools.imagecache.ImageLoadCallback;

final class TaskImageCallback implements ImageLoadCallback {

    private TaskMsgRemindView view;

    TaskImageCallback(TaskMsgRemindView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Bitmap bitmap, Object tag) {
        view.loading = false;
        if (((String) tag).equals(view.task.getId()))
            view.show(new BitmapDrawable(bitmap));
    }

}
