/*
 * Holds one side task's fields and converts them to and from a JSONObject. It is built either from
 * a SideTask, where null text fields other than the two ids become "", or from a JSONObject that
 * uses the same keys toJson writes, so toJson output can be read back. The finished status and the
 * income-posted flag only come from JSON or from the setters, so an instance built from a SideTask
 * starts at 0 and false.
 */
package com.lf.mm.control;

import com.lf.mm.control.task.model.SideTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskInfo {
	
	private String sideTaskId, mainTaskId, taskType, taskFrom, taskPackageName, taskVersion, taskName, taskIcon, taskIncome;

	private int finishedStatus;
	
	private boolean incomeIsPost;
	
	public TaskInfo(SideTask sideTask){
		
		sideTaskId = sideTask.getId();
		
		mainTaskId = sideTask.getMainTaskId();
		
		taskType = sideTask.getType();
		
		taskFrom = sideTask.getSource().getName();
		
		taskPackageName = sideTask.getPackageName();
		
		taskVersion = sideTask.getVersion();
		
		taskName = sideTask.getName();
		
		taskIcon = sideTask.getIconUrl();
		
		taskIncome = sideTask.getReward();
		
		// Only sideTaskId and mainTaskId may stay null here; every other text field is replaced
		// with "" so callers can use them without null checks.
		if(taskVersion == null)
			taskVersion = "";
		if(taskType == null)
			taskType = "";
		if(taskFrom == null)
			taskFrom = "";
		if(taskPackageName == null)
			taskPackageName = "";
		if(taskName == null)
			taskName = "";
		if(taskIncome == null)
			taskIncome = "";
		if(taskIcon == null)
			taskIcon = "";
	}
	
	public TaskInfo(JSONObject jsonObject){
		try {
			// main_task_id falls back to null when absent, while the other optString calls fall
			// back to "", matching the null left out by toJson.
			mainTaskId = jsonObject.optString("main_task_id", null);
			taskType = jsonObject.optString("task_type");
			taskFrom = jsonObject.optString("task_from");
			taskPackageName = jsonObject.optString("task_package_name");
			// The key "task_vesion" is spelled the same in toJson, so the two must change together
			// or versions stop round-tripping.
			taskVersion = jsonObject.optString("task_vesion");
			taskName = jsonObject.optString("task_name");
			taskIcon = jsonObject.optString("task_icon");
			taskIncome = jsonObject.optString("task_income");
			finishedStatus = jsonObject.optInt("task_finished_status");
			incomeIsPost = jsonObject.optBoolean("task_income_is_post");
			// getString throws when side_task_id is missing; because it is read last, the other
			// fields are already filled and only sideTaskId stays null after the exception is
			// printed.
			sideTaskId = jsonObject.getString("side_task_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the keys the JSON constructor reads; put with a null value leaves that key out, so a
	 * null mainTaskId disappears and is read back as null.
	 */
	public final JSONObject toJson()
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("side_task_id", sideTaskId);
			jsonObject.put("main_task_id", mainTaskId);
			jsonObject.put("task_type", taskType);
			jsonObject.put("task_from", taskFrom);
			jsonObject.put("task_package_name", taskPackageName);
			jsonObject.put("task_vesion", taskVersion);
			jsonObject.put("task_name", taskName);
			jsonObject.put("task_icon", taskIcon);
			jsonObject.put("task_income", taskIncome);
			jsonObject.put("task_finished_status", finishedStatus);
			jsonObject.put("task_income_is_post", incomeIsPost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public final void setFinishedStatus(int finishedStatus) {
		this.finishedStatus = finishedStatus;
	}

	public final boolean isIncomePost() {
		return incomeIsPost;
	}

	public final void setIncomePost(boolean incomeIsPost) {
		this.incomeIsPost = incomeIsPost;
	}

	public final String getSideTaskId() {
		return sideTaskId;
	}

	public final String getMainTaskId() {
		return mainTaskId;
	}

	public final String getTaskType() {
		return taskType;
	}

	public final String getTaskFrom() {
		return taskFrom;
	}

	public final String getTaskName() {
		return taskName;
	}

	public final String getTaskIcon() {
		return taskIcon;
	}

	public final String getTaskIncome() {
		return taskIncome;
	}

	public final int getFinishedStatus() {
		return finishedStatus;
	}
}
