package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;

final class EditTagViewsSlideDownTask implements Runnable {
    final EditTagViewsDragTouchListener parentTask;
    private final int remainingSteps;
    
    EditTagViewsSlideDownTask(EditTagViewsDragTouchListener listener, int steps) {
	parentTask = listener;
	remainingSteps = steps;
    }
	
    @Override
    public final void run() {
	// Queues one 2 px step per 2 px of offset, rounded up: offset 7 gives 4 steps, 8 px. All share
	// the same 150 ms delay.
	int remaining = remainingSteps;
	while (remaining > 0) {
	    new Handler().postDelayed(new EditTagViewsSlideDownStepTask(this), 150L);
	    remaining -= 2;
	}
    }
}
