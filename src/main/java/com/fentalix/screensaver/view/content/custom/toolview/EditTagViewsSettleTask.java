package com.fentalix.screensaver.view.content.custom.toolview;

/**
 * Posted when the list goes idle; settles the scroll of the listener's views.
 */
final class EditTagViewsSettleTask implements Runnable {
    private EditTagViewsScrollListener scrollListener;
    
    EditTagViewsSettleTask(EditTagViewsScrollListener listener) {
	scrollListener = listener;
    }

    @Override
    public final void run() {
	EditTagViews.snapListScroll(scrollListener.tagViews);
    }
}
