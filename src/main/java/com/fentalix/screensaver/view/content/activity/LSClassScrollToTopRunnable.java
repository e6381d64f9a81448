/*
 * Returns LSClassActivity's list to the top. It does nothing when the given view's top is already
 * 0 and the first visible row is 0.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class LSClassScrollToTopRunnable implements Runnable{

    private final View view;
    private LSClassActivity activity;
    

    LSClassScrollToTopRunnable(LSClassActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public final void run() {
        if (view.getTop() != 0
                || activity.listView.getFirstVisiblePosition() != 0) {
            // The header is slid back to 0 along with moving the selection to row 0, and the
            // back-to-top image is hidden because the list is now at the start.
            activity.gridBinder.slideHeader(0);
            activity.listView.setSelection(0);
            activity.topImage.setVisibility(View.GONE);
        }
    
    }

}
