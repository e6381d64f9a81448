/*
 * Load listener that addListener hands to SessionManager. onTasksLoaded takes a type 2 task out as
 * pendingTask, then sets the owner's taskList from TaskPlatformManager, runs refreshTaskList,
 * tells listeners the list changed, picks the special task and loads the current image.
 * onLoadSuccess and onLoadFailed clear the in-flight flag, notify and then drop the waiting
 * listeners; success also saves the refresh time and may post a day-count notification.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.TaskDuoMengWall;
import com.lf.mm.control.task.model.Task;
import com.lf.mm.control.task.tool.TaskLoadListener;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

final class TaskLoadCallback implements TaskLoadListener {
	private TaskControlManager owner;

	TaskLoadCallback(TaskControlManager manager) {
		owner = manager;
	}

	@Override
	public final void onLoadSuccess() {
		// Clearing refreshRequested lets a later addListener start a load; the saved time is what
		// NetworkRefreshRunnable compares against.
		owner.refreshRequested = false;
		owner.tasksLoaded = true;
		owner.tasksReady = true;
		for (TaskRefreshListener l : (List<TaskRefreshListener>) owner.listeners) {
			l.onRefreshSuccess();
		}
		owner.listeners = new ArrayList();

		SharedPreferences preferences = TaskControlManager.appContext
				.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("spf_task_key_last_refresh_time",
				System.currentTimeMillis());
		editor.commit();

		// delay is days since install plus one: days 0 to 9 pick user_task_num_day_1 to _10, and
		// days 14, 19 and 24 pick _15, _20 and _25, each filled with the task count. Example: 3
		// days gives user_task_num_day_4.
		int delay = TaskControlManager.getDaysSinceInstall();
		delay += 1;
		if (delay <= 10 && delay > 0) {
			PushUtils.showNotification(
					TaskControlManager.appContext,
					TaskControlManager.appContext.getString(R.string(
							TaskControlManager.appContext,
							"user_task_num_day_" + delay)),
					"" + owner.taskList.size());
		} else if (delay == 15) {
			PushUtils.showNotification(
					TaskControlManager.appContext,
					TaskControlManager.appContext.getString(R.string(
							TaskControlManager.appContext,
							"user_task_num_day_15")),
					"" + owner.taskList.size());
		} else if (delay == 20) {
			PushUtils.showNotification(
					TaskControlManager.appContext,
					TaskControlManager.appContext.getString(R.string(
							TaskControlManager.appContext,
							"user_task_num_day_20")),
					"" + owner.taskList.size());
		} else if (delay == 25) {
			PushUtils.showNotification(
					TaskControlManager.appContext,
					TaskControlManager.appContext.getString(R.string(
							TaskControlManager.appContext,
							"user_task_num_day_25")),
					"" + owner.taskList.size());
		}
	}

	@Override
	public final void onLoadFailed() {
		// tasksReady is left as it was, so after a failure addListener retries only while it is
		// still false.
		owner.refreshRequested = false;
		owner.tasksLoaded = false;
		for (TaskRefreshListener l : (List<TaskRefreshListener>) owner.listeners) {
			l.onRefreshFailed();
		}
		owner.listeners = new ArrayList();
	}

	@Override
	public final void onTasksLoaded(List list) {
		if (list == null)
			return;
		
		Task test = null;
		Task appWall =null;
		// If several tasks have type 2, the last one becomes pendingTask, and a broadcast is sent
		// for each.
		for (Task task : (List<Task>) list) {
			if (task.getType() == 2) {
				owner.pendingTask = task;

				Intent intent = new Intent("om.lf.linghua.tasknumchange");
				TaskControlManager.appContext.sendBroadcast(intent);
				test = task;
			}
			if(task.getType() == 5 && ! TaskDuoMengWall.isAvailable()){
				appWall = task;
			}
		}

		if (test != null) {
			owner.promptUserInfo(test);
			list.remove(test);
			// The type 5 task is removed only when a type 2 task was also found.
			if(appWall != null){
				list.remove(appWall);
			}
				
			
			TaskPlatformManager.getInstance(
					TaskControlManager.appContext).refresh();
		}

		// taskList comes from TaskPlatformManager, not from list, and is refreshed before
		// listeners and the image load see it.
		owner.taskList = TaskPlatformManager.getInstance(TaskControlManager.appContext)
				.getTasks();
		owner.refreshTaskList();
 
		for (TaskRefreshListener tl : (List<TaskRefreshListener>) owner.listeners) {
			tl.onTaskListChanged(owner.taskList);
		}
		owner.tasksLoaded = true;

		List specialTasks = TaskPlatformManager.getInstance(
				TaskControlManager.appContext).getSpecialTasks();
		// The last special task of type 100 wins; specialTask is not cleared when there is none.
		if (specialTasks != null && specialTasks.size() > 0) {
			for (Task sepcialTask : (List<Task>)specialTasks) {
				if (sepcialTask.getType() == 100) {
					owner.specialTask = sepcialTask;
				}
			}
		}

		owner.loadCurrentTaskImage();
	}

	@Override
	public final void onTasksUpdated(List list) {
		// Updates go through the same path as a first load.
		onTasksLoaded(list);
	}
}
