/*
 * Handles message code 111 for TaskActivity. When the current task from TaskControlManager matches
 * the activity's currentTaskId, it clears both cards and the container, shows the account balance,
 * fetches task messages, and shows either the next task or the no-task view. It then shows the
 * finished card for the completed task and fades that card out 400 ms later. Any other code passes
 * straight to Handler.
 */
package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.model.Account;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;

import java.util.List;

final class TaskHandler extends Handler {
	TaskActivity activity;

	 TaskHandler(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (msg.what == 111) {
			TaskControlManager.getInstance(activity);
			Task task = TaskControlManager.getCurrentTask();

			if (task != null) {
				// If the task is not the one this activity tracks, or no id is tracked, the
				// current task is reset and the screen is left as it is.
				if (activity.currentTaskId == null
						|| !activity.currentTaskId.equals(task.getId())) {
					TaskControlManager.getInstance(activity);
					TaskControlManager.resetCurrentTask();
					return;
				}
				if (activity.taskCard != null) {
					activity.taskCard.clear();
				}
				if (activity.finishCard != null) {
					activity.finishCard.clear();
				}
				activity.taskContainer.removeAllViews();

				Account account = MoneyManager.getInstance(activity.context).getAccount();

				activity.moneyText.setText("¥ " + account.getMoney());
				// 完成任务后金额消息处理
				TaskControlManager.getInstance(activity.context).getTaskMessage();

				TaskControlManager t = TaskControlManager.getInstance(activity.context);
				Task nextTask = t.getNextTask();
				if (nextTask == null) {
					
					activity.showNoTask();
					
				} else {
					TaskActivity.showTask(activity, nextTask);
				}
				if (task != null) {
					activity.showTaskFinished(task);
					List<SideTask> sls = task.getSideTasks();
					
					// getSideTasks must return a non-null list here; each side task of type "20"
					// that is not completed produces the next-day sign-in toast.
					for (SideTask side : sls) {
						if (side.getType().equals("20")) {
							if (!side.isCompleted()) {
								activity.toast.show(activity.context, "体验完成，请次日签到", Toast.LENGTH_SHORT);
							}
						}
					}
					// The 400 ms delay keeps the finished card visible briefly before
					// TaskRefreshRunnable starts the fade.
					activity.handler.postDelayed(new TaskRefreshRunnable(this), 400);
				}
			}

		}
		super.handleMessage(msg);
	}

}
