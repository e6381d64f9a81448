package com.lf.controler.tools.download;

/**
 * 任务管理器, told when a download task ends.
 */
interface TaskManager {

	void onTaskFinished(DownloadTask task);
}
