package com.lf.mm.activity.content;

import android.content.Intent;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;

/**
 * The reward for entering an invitation code: once paid, the task screens are told that the
 * new-user task changed.
 */
final class BindInviteRewardCallback implements ResultCallback {
	private final Task task;
	private BindInvitationCodeActivity activity;

	BindInviteRewardCallback(BindInvitationCodeCallback owner, Task task, BindInvitationCodeActivity activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		((SideTask) task.getSideTasks().get(1)).setFinished(true);
		activity.getApplicationContext().sendBroadcast(new Intent("om.lf.linghua.tasknumchange"));
	}

	@Override
	public final void onFailure(int code, String message) {
	}
}
