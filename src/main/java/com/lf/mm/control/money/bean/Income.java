package com.lf.mm.control.money.bean;

import com.lf.mm.control.task.model.SideTask;

/**
 * One income record: a rewarded side task, grouped by its group key (the day it was earned).
 */
public final class Income {

	private String groupKey;
	private String title;
	private double amount;
	private long time;
	private Boolean selected;
	private String taskType;
	private String taskIcon;
	private SideTask sideTask;

	public final String getGroupKey() {
		return groupKey;
	}

	public final void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final double getAmount() {
		return amount;
	}

	public final void setIncome(double amount) {
		this.amount = amount;
	}

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final Boolean getSelected() {
		return selected;
	}

	public final void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public final String getTaskType() {
		return taskType;
	}

	public final void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public final String getTaskIcon() {
		return taskIcon;
	}

	public final void setTaskIcon(String taskIcon) {
		this.taskIcon = taskIcon;
	}

	public final SideTask getSideTask() {
		return sideTask;
	}

	public final void setSideTask(SideTask sideTask) {
		this.sideTask = sideTask;
	}
}
