/*
 * Task event listener whose progress, file-ready and finish callbacks all do nothing; openTask
 * registers it before running a type 3 task, and the manager argument is not kept.
 */
package com.lf.mm.control;

import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.TaskEventListener;

final class EmptyTaskListener implements TaskEventListener {


	EmptyTaskListener(TaskControlManager taskControlManager) {
	}
	
	@Override
	public void onProgress(SideTask sc, int progress) {
		// Not used
	}

	@Override
	public void onFileReady(SideTask sc, String fileName) {
		// Not used
	}

	@Override
	public void onFinished(SideTask sc) {
		// Not used
	}
}
