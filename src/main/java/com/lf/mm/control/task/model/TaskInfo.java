package com.lf.mm.control.task.model;

import org.json.JSONObject;

/**
 * A task the user has already taken up, as the task record list of the server returns it.
 */
public final class TaskInfo {

	private String taskId;
	private String providerName;
	private String packageName;
	private String date;
	private String finishTime;

	public TaskInfo(JSONObject json) {
		taskId = json.optString("task_id");
		providerName = json.optString("provider_name");
		packageName = json.optString("package_name");
		date = json.optString("date");
		finishTime = json.optString("finish_time");
	}

	public final String getTaskId() {
		return taskId;
	}

	public final String getProviderName() {
		return providerName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getDate() {
		return date;
	}

	public final String getFinishTime() {
		return finishTime;
	}
}
