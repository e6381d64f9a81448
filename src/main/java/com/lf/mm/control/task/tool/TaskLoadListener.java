package com.lf.mm.control.task.tool;

import java.util.List;

public interface TaskLoadListener {

	void onLoadSuccess();

	void onLoadFailed();

	void onTasksLoaded(List tasks);

	void onTasksUpdated(List tasks);
}
