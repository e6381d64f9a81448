package com.lf.controler.tools.download;

/**
 * Finish hook of a task that DownloadManager.download runs on the caller's thread: such a task is
 * not in the manager's list, so it is only released.
 */
final class TaskFinishListener implements TaskManager {

	private final DownloadManager manager;

	TaskFinishListener(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onTaskFinished(DownloadTask task) {
		task.release();
	}
}
