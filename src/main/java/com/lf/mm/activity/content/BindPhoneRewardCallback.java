package com.lf.mm.activity.content;

import android.content.Intent;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;

/**
 * The reward for binding the phone: once paid, the task screens are told that the new-user task
 * changed.
 */
final class BindPhoneRewardCallback implements ResultCallback {
	private BindPhoneCallback owner;
	private final Task task;

	BindPhoneRewardCallback(BindPhoneCallback owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void onSuccess(Object result) {
		((SideTask) task.getSideTasks().get(0)).setFinished(true);
		owner.activity.context.sendBroadcast(new Intent("om.lf.linghua.tasknumchange"));
	}

	@Override
	public final void onFailure(int code, String message) {
	}
}
