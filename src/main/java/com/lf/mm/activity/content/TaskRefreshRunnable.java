/*
 * Posted by TaskHandler 400 ms after a completed task is shown; when run, it fades out the finish
 * card of the handler's activity.
 */
package com.lf.mm.activity.content;

final class TaskRefreshRunnable implements Runnable {
	private TaskHandler handler;

	TaskRefreshRunnable(TaskHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		TaskActivity.fadeOutFinishCard(handler.activity);
	}

}
