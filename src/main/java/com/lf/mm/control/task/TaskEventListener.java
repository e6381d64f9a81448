package com.lf.mm.control.task;

import com.lf.mm.control.task.model.SideTask;

/**
 * What the task engine reports while it runs a side task.
 */
public interface TaskEventListener {

	void onProgress(SideTask sideTask, int progress);

	void onFileReady(SideTask sideTask, String fileName);

	void onFinished(SideTask sideTask);
}
