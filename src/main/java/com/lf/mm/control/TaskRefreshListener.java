package com.lf.mm.control;

import java.util.List;

public interface TaskRefreshListener {

	void onRefreshSuccess();

	void onRefreshFailed();

	void onTaskListChanged(List tasks);
}
