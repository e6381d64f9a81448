/*
 * Scroll and touch hooks for LSClassActivity's list. They show or hide the back-to-top image, load
 * more resources when the last row is visible, and otherwise ask messageHandler to refresh once
 * scrolling stops.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.fentalix.view.tools.view.HeaderScrollHelper;

final class LSClassScrollListener extends
        HeaderScrollHelper {

    private LSClassActivity activity;

    LSClassScrollListener(LSClassActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onScrollStateUpdate(AbsListView v, int scrollState) {
        int firstItem = v.getFirstVisiblePosition();
        // The top image shows when the first visible position is 3 or more, and is hidden for
        // positions 0 to 2.
        if (firstItem >= 3) {
            activity.topImage.setVisibility(View.VISIBLE);
        } else {
            activity.topImage.setVisibility(View.GONE);
        }
        // Neither loading nor the refresh message happens while progressView is visible.
        if (activity.progressView.getVisibility() != View.VISIBLE) {
            // Reaching the last row loads more unless a load is already running. Otherwise, an
            // idle scroll state posts message 1.
            if (v.getLastVisiblePosition() == (v.getCount() - 1) && !activity.isLoading) {
                // For example, with getCount 20, a last visible position of 19 meets the end test.
                activity.loadResources();
            } else {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // obtainMessage takes a pooled Message already targeted at messageHandler.
                    // Code 1 is the refresh request.
                    Message m = activity.messageHandler.obtainMessage();
                    m.what = 1;
                    activity.messageHandler.sendMessage(m);
                }
            }
        }
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // Only the x coordinate is recorded, into touchX. Returning false leaves the event to
        // normal touch handling.
        activity.touchX = (int) event.getX();
        return false;
    }

}
