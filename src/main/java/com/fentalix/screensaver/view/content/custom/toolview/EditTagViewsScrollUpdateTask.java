package com.fentalix.screensaver.view.content.custom.toolview;

/**
 * Runs updateScrollState from a posted message.
 */
final class EditTagViewsScrollUpdateTask implements Runnable {
    private EditTagViews tagViews;
    
    EditTagViewsScrollUpdateTask(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void run() {
	EditTagViews.loadMoreIfNeeded(tagViews);
    }
}
