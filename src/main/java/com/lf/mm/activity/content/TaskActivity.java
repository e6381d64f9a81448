package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.view.tools.ToastHelper;

import com.fentalix.tool.R;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.constant.Actions;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.TaskEventListener;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.lf.view.tools.DialogManager;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * The money task screen: the balance, the card of the current task, the list of tasks to come.
 * When the engine finishes the task (message 111), the finished card shows the reward, fades out,
 * the balance counts up and the next task is shown.
 */
public class TaskActivity extends Activity implements TaskEventListener {

	Context context;
	String currentTaskId;
	TaskCard taskCard;
	TaskCard finishCard;
	ViewGroup taskContainer;
	TextView moneyText;
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	double totalMoney;
	double addMoney;
	double animMoney;
	ToastHelper toast;
	Handler handler;
	TaskListView taskListView;
	private View noTaskView;

	private BroadcastReceiver moneyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The balance is shown raw until the next count animation.
			moneyText.setText("¥ " + MoneyManager.getInstance(context).getAccount().getMoney());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		toast = new ToastHelper();
		handler = new TaskHandler(this);
		setContentView(R.layout(this, "ssmm_activity_task"));
		moneyText = (TextView) findViewById(R.id(this, "task_text_money"));
		taskContainer = (ViewGroup) findViewById(R.id(this, "task_layout_container"));
		noTaskView = findViewById(R.id(this, "task_layout_no_task"));
		taskListView = (TaskListView) findViewById(R.id(this, "task_list"));
		if (taskListView != null) {
			taskListView.setOnRefreshListener(new TaskActionListener(this));
		}
		View setView = findViewById(R.id(this, "task_button_set"));
		if (setView != null) {
			setView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSetDialog();
				}
			});
		}
		moneyText.setText("¥ " + MoneyManager.getInstance(this).getAccount().getMoney());
		registerReceiver(moneyReceiver, new IntentFilter(Actions.ACTION_MONEY_CHANGE));

		TaskControlManager manager = TaskControlManager.getInstance(this);
		manager.registerEventListener(this);
		Task task = manager.getCurrentOrAdvance();
		if (task == null) {
			showNoTask();
		} else {
			showTask(this, task);
		}
		if (taskListView != null) {
			taskListView.refresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the app or page of the task: the engine checks whether it has run long enough.
		TaskControlManager.getInstance(this).release();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(moneyReceiver);
		TaskControlManager.getInstance(this).registerEventListener(null);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * The dialog "dialog_task_set": with its box checked the tasks are shown on the lock screen.
	 */
	private void showSetDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout(this, "dialog_task_set"), null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id(this, "dialog_task_set_check"));
		checkBox.setChecked(getSharedPreferences("spf_screen_task_info", Context.MODE_PRIVATE).getBoolean("spf_screen_task_info_statue", true));
		view.findViewById(R.id(this, "dialog_task_set_text")).setOnClickListener(new CheckBoxToggleListener(this, checkBox));
		HashMap texts = new HashMap();
		texts.put(Integer.valueOf(R.id(this, "dialog_task_set_ok")), null);
		DialogManager.getInstance().showDialog(this, view, texts, "dialog_task_set", new DialogConfirmListener(this, checkBox));
	}

	final void showNoTask() {
		currentTaskId = null;
		if (noTaskView != null) {
			noTaskView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the finished card with the reward of the task; the balance counts up by that reward.
	 */
	final void showTaskFinished(Task task) {
		finishCard = new TaskCard(this, "ssmm_layout_task_finish");
		finishCard.bind(task);
		taskContainer.addView(finishCard.getView());
		addMoney = task.getReward();
		try {
			totalMoney = Double.parseDouble(MoneyManager.getInstance(context).getAccount().getMoney());
		} catch (Exception e) {
			totalMoney = addMoney;
		}
		toast.show(context, TaskControlManager.getTaskMessage(task), Toast.LENGTH_SHORT);
	}

	/**
	 * The box of "dialog_task_set" is checked: tasks are shown on the lock screen.
	 */
	static void saveTaskSetting(TaskActivity activity, CheckBox checkBox) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("spf_screen_task_info", Context.MODE_PRIVATE).edit();
		editor.putBoolean("spf_screen_task_info_statue", checkBox.isChecked());
		editor.commit();
		activity.sendBroadcast(new Intent("screen_task_statue_change"));
	}

	/**
	 * Shows the card of the next task.
	 */
	static void showTask(TaskActivity activity, Task task) {
		if (activity.noTaskView != null) {
			activity.noTaskView.setVisibility(View.GONE);
		}
		activity.currentTaskId = task.getId();
		activity.taskCard = new TaskCard(activity, "ssmm_layout_task_card");
		activity.taskCard.bind(task);
		final Task shown = task;
		View start = activity.taskCard.getView().findViewById(R.id(activity, "task_card_button"));
		if (start != null) {
			start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TaskControlManager manager = TaskControlManager.getInstance(v.getContext());
					if (shown.getSideTasks().size() > 0) {
						manager.registerStep((SideTask) shown.getSideTasks().get(0));
						manager.release();
					}
				}
			});
		}
		activity.taskContainer.addView(activity.taskCard.getView());
	}

	/**
	 * One step of the balance count: the next step 20 ms later, or with done the final total.
	 */
	static void postCountStep(TaskActivity activity, boolean done) {
		activity.handler.postDelayed(new TaskCountAnimRunnable(activity, done), 20L);
	}

	/**
	 * After the finished card has been shown: it fades out.
	 */
	static void fadeOutFinishCard(TaskActivity activity) {
		if (activity.finishCard == null) {
			return;
		}
		AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
		fade.setDuration(500L);
		fade.setAnimationListener(new TaskAnimationListener(activity));
		activity.finishCard.getView().startAnimation(fade);
	}

	/**
	 * The finished card is gone: the balance counts up and the list is refreshed.
	 */
	static void countUpAndRefresh(TaskActivity activity) {
		activity.animMoney = 0;
		postCountStep(activity, false);
		if (activity.taskListView != null) {
			activity.taskListView.refresh();
		}
	}

	@Override
	public void onProgress(SideTask sideTask, int progress) {
		if (taskCard != null) {
			TextView button = (TextView) taskCard.getView().findViewById(R.id(this, "task_card_button"));
			if (button != null) {
				button.setText(progress + "%");
			}
		}
	}

	@Override
	public void onFileReady(SideTask sideTask, String fileName) {
		toast.show(context, "下载完成，请安装试玩", Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinished(SideTask sideTask) {
		handler.sendEmptyMessage(111);
	}
}
