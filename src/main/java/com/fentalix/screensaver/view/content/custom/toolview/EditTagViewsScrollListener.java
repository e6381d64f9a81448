package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

/**
 * Only scroll state changes are handled; the per-frame onScroll callback stays empty.
 */
final class EditTagViewsScrollListener implements AbsListView.OnScrollListener {
    
    EditTagViews tagViews;
    
    EditTagViewsScrollListener(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
	if (scrollState == SCROLL_STATE_IDLE) {
	    // Settling is posted 10 ms later rather than run inside this callback.
	    new Handler().postDelayed(new EditTagViewsSettleTask(this), 10L);
	}
	// Scroll state is updated only while both the list and its layout are visible.
	if ((tagViews.resourceList.getVisibility() == View.VISIBLE) && (tagViews.resourceListLayout.getVisibility() == View.VISIBLE)) {
	    EditTagViews.loadMoreIfNeeded(tagViews);
	}
    }
}
