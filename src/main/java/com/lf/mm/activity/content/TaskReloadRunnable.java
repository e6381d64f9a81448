/*
 * Fades out TaskActivity's finish card when run, with the same effect as TaskRefreshRunnable but
 * holding the activity directly.
 */
package com.lf.mm.activity.content;

final class TaskReloadRunnable implements Runnable {
	private TaskActivity activity;

	TaskReloadRunnable(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TaskActivity.fadeOutFinishCard(activity);
	}

}
