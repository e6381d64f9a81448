package com.lf.mm.control;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.SideTask;

/**
 * Marks the side task finished once its reward has been recorded.
 */
final class RewardCallback implements ResultCallback {
	private TaskControlManager owner;
	private final SideTask sideTask;

	RewardCallback(TaskControlManager owner, SideTask sideTask) {
		this.owner = owner;
		this.sideTask = sideTask;
	}

	@Override
	public final void onSuccess(Object result) {
		sideTask.setFinished(true);
	}

	@Override
	public final void onFailure(int code, String message) {
	}
}
