/*
 * Pull-to-refresh hook for TaskActivity. It asks the task list view to refresh and does nothing
 * while that view is still null.
 */
package com.lf.mm.activity.content;

import com.lf.mm.activity.content.View.OnRefreshListener;

final class TaskActionListener implements OnRefreshListener {
	private TaskActivity activity;

	TaskActionListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (activity.taskListView != null) {
			activity.taskListView.refresh();
		}
	}

}
