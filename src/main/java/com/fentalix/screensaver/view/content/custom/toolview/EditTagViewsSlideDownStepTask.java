package com.fentalix.screensaver.view.content.custom.toolview;

final class EditTagViewsSlideDownStepTask implements Runnable {
    private EditTagViewsSlideDownTask slideTask;
    
    EditTagViewsSlideDownStepTask(EditTagViewsSlideDownTask task) {
	slideTask = task;
    }
    
    @Override
    public final void run() {
	// Each step scrolls by -2, mirroring the +2 up step.
	EditTagViews.dragBy(slideTask.parentTask.tagViews, -2);
    }
}
