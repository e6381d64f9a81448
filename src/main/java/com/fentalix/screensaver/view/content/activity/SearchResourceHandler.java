/*
 * Handles messages for a SearchResourceActivity by reading and writing that activity's fields
 * directly. Code 1 closes the wait dialog if it is showing. Codes 2 and 11 redraw the resource
 * list only when the adapter exists, the finger is lifted, scrolling is idle and no search is
 * running. Codes 2 and 11 therefore must arrive on the thread that owns those views.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class SearchResourceHandler extends Handler
{
    private SearchResourceActivity searchActivity;
    
    SearchResourceHandler(final SearchResourceActivity activity) {
        this.searchActivity = activity;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        if (message.what == 1) {
            // The flag is cleared before dismissing, so a repeated code 1 does nothing.
            if (this.searchActivity.dialogShowing) {
                this.searchActivity.dialogShowing = false;
                this.searchActivity.waitDialog.dismiss();
            }
        }
        else if (message.what == 2) {
            // Code 2 also needs queued refreshes and resets the count to 0, so several posts
            // collapse into one redraw. If any condition fails, the count is kept for a later
            // message.
            if (this.searchActivity.pendingRefreshCount > 0 && this.searchActivity.resourceAdapter != null && this.searchActivity.touchReleased && this.searchActivity.scrollIdle && !this.searchActivity.searching) {
                this.searchActivity.pendingRefreshCount = 0;
                this.searchActivity.resourceAdapter.notifyDataSetChanged();
            }
        }
        else if (11 == message.what && this.searchActivity.resourceAdapter != null && this.searchActivity.touchReleased && this.searchActivity.scrollIdle && !this.searchActivity.searching) {
            this.searchActivity.resourceAdapter.notifyDataSetChanged();
        }
    }
}
