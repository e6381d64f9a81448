package com.fentalix.screensaver.view.content.custom.toolview;

/**
 * Posted on release; settles the scroll of the drag listener's views.
 */
final class EditTagViewsReleaseSettleTask implements Runnable {
    private EditTagViewsDragTouchListener dragListener;
    
    EditTagViewsReleaseSettleTask(EditTagViewsDragTouchListener listener) {
	dragListener = listener;
    }
	
    @Override
    public final void run() {
	EditTagViews.snapListScroll(dragListener.tagViews);
    }
}
