package com.fentalix.screensaver.controler.tools;

/**
 * Handler of one download task: onStart when it begins, onProgress with the percent, onPostResult
 * with the result (result[0] the data, result[1] the status).
 */
public abstract class TaskBase {

	/**
	 * What the task was for, read back when the result comes.
	 */
	public Object result;

	public abstract void onStart();

	public abstract void onProgress(Object... progress);

	public abstract void onPostResult(Object... result);
}
