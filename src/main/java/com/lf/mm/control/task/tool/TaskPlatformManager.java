package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the loaded task list, split into the tasks on show, the special tasks (type 100) and the
 * completed ones, and the task the user has picked.
 */
public final class TaskPlatformManager {

	private static TaskPlatformManager instance;

	private List allTasks = new ArrayList();
	private Task selectedTask;

	private TaskPlatformManager(Context context) {
	}

	public static TaskPlatformManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskPlatformManager(context);
		}
		return instance;
	}

	public final void setTasks(List tasks) {
		allTasks = tasks == null ? new ArrayList() : new ArrayList(tasks);
	}

	public final Task getSelectedTask() {
		return selectedTask;
	}

	public final void setSelectedTask(Task task) {
		selectedTask = task;
	}

	/**
	 * Drops the tasks of type 2 (new-user tasks) that the session has taken out of the list.
	 */
	public final void refresh() {
		Iterator iterator = allTasks.iterator();
		while (iterator.hasNext()) {
			if (((Task) iterator.next()).getType() == 2) {
				iterator.remove();
			}
		}
	}

	public final List getTasks() {
		List tasks = new ArrayList();
		for (Task task : (List<Task>) allTasks) {
			if (task.getType() != 100 && !isCompleted(task)) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	public final List getSpecialTasks() {
		List tasks = new ArrayList();
		for (Task task : (List<Task>) allTasks) {
			if (task.getType() == 100) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	public final List getCompletedTasks() {
		List tasks = new ArrayList();
		for (Task task : (List<Task>) allTasks) {
			if (isCompleted(task)) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	public final int getPlatformTaskCount() {
		return getTasks().size();
	}

	private static boolean isCompleted(Task task) {
		List sideTasks = task.getSideTasks();
		if (sideTasks == null || sideTasks.size() == 0) {
			return false;
		}
		for (SideTask side : (List<SideTask>) sideTasks) {
			if (!side.isCompleted()) {
				return false;
			}
		}
		return true;
	}
}
