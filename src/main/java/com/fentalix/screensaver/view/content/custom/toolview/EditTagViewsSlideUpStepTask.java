package com.fentalix.screensaver.view.content.custom.toolview;

final class EditTagViewsSlideUpStepTask implements Runnable {
    private EditTagViewsSlideUpTask slideTask;
    
    EditTagViewsSlideUpStepTask(EditTagViewsSlideUpTask task) {
	slideTask = task;
    }
	
    @Override
    public final void run() {
	// Each step scrolls by +2; the down step uses -2.
	EditTagViews.dragBy(slideTask.parentTask.tagViews, 2);
    }
}
