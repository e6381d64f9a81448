/*
 * Singleton that holds the task list and picks which task to show. The constructor registers
 * ConnectivityReceiver for clock ticks, connectivity changes and three custom actions, and builds
 * a TaskEngine. addListener starts a load through SessionManager; TaskLoadCallback then sets
 * taskList, calls refreshTaskList, which filters and orders it and ends in limitTaskCount, and
 * loads the current task's image. buildDisplayTasks reads hiddenTasks and finishedTasks, so a
 * refresh must come first. Package-private fields are shared with the callback and runnable
 * classes, and appContext is static so the static helpers can reach it.
 */
package com.lf.mm.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.lf.mm.activity.content.TaskActivity;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.mm.control.task.TaskDianruWall;
import com.lf.mm.control.task.TaskDuoMengWall;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.lf.mm.control.task.TaskEngine;
import com.lf.mm.control.task.TaskSyncManager;
import com.lf.mm.control.task.TaskEventListener;
import com.lf.mm.control.task.tool.TaskPlatformManager;
import com.lf.dbutil.tool.app.AppFilter;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.screensaver.view.content.storage.FileRecordIndex;
import com.fentalix.tool.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TaskControlManager {

	/**
	 * Set by the constructor and by updateContext, and read by the static helpers and the callback
	 * classes.
	 */
	static Context appContext;
	private static TaskControlManager instance;

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	private TaskEngine taskEngine;
	
	/**
	 * Returns the instance without creating it, so it may be null.
	 */
	public static TaskControlManager peekInstance() {
		return instance;
	}
	
	/**
	 * Not synchronized; the first context passed is kept, and the receiver is registered once per
	 * instance.
	 */
	public static TaskControlManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskControlManager(context);
		}
		return instance;
	}

	/**
	 * Forwards to MoneyManager with the shared appContext; promptUserInfo reaches it through the
	 * instance.
	 */
	public static void recordReward(SideTask sideTask, ResultCallback callback) {
		MoneyManager.getInstance(appContext).recordReward(sideTask, callback);
	}

	private TaskControlManager(Context context) {
		appContext = context;
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction("lf.unlock.action.TO_TASK");
		filter.addAction("lf.unlock.action.TO_LH_MAIN");
		filter.addAction("lf.unlock.action.nomarl");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.getApplicationContext().registerReceiver(connectivityReceiver, filter);
		
		handler = new Handler();
		listeners = new ArrayList();

		taskEngine = new TaskEngine(appContext);
	}

	/**
	 * currentTask is the one cycled by advanceCurrentTask, pendingTask the type 2 task from the
	 * last load, and specialTask the type 100 special task.
	 */
	Task currentTask;
	Task pendingTask;
	Task specialTask;

	private boolean paused;
	/**
	 * Both are set by TaskLoadCallback; addListener starts a load only while tasksReady is false.
	 */
	boolean tasksLoaded;
	boolean tasksReady;

	List taskList;
	private List finishedTasks;
	private List displayTasks;
	private List hiddenTasks;
	Handler handler;
	/**
	 * TaskRefreshListener objects waiting for the next load; TaskLoadCallback notifies them and
	 * then replaces the list with a new one.
	 */
	List listeners;

	/**
	 * Set by the first promptUserInfo call and never cleared, so that method acts at most once per
	 * instance.
	 */
	private boolean dispatching = false;

	/**
	 * True while a load is in flight, so repeated addListener calls do not start another.
	 */
	boolean refreshRequested;

	boolean initialized;

	private int currentIndex = 0;

	int taskIndexCache;

	boolean connected;

	/**
	 * -1 means the saved refresh time has not been read yet; NetworkRefreshRunnable reads it on
	 * demand.
	 */
	long lastRefreshTime = -1;

	/**
	 * For each type 1 task, computes once the days since the push date of the side task just
	 * before the first unfinished one, then takes the first unfinished side task whose day equals
	 * that count plus one. The match becomes a summary task of type 1099 carrying that side task's
	 * reward, appended to displayTasks, and the search for that task stops. Example: a push 2 days
	 * ago makes a side task with day 3 match.
	 */
	private void buildDisplayList(List list) {
		Iterator iterator = list.iterator();
		Task t;
		List sideTasks;
		int daysSincePush;
		SideTask sideTask;//根据天数之差判断是哪个点击任务
		int sideDay;
		Task hideTask;
		while (iterator.hasNext()) {
			t = (Task) iterator.next();
			if (t.getType() == 1) {
				daysSincePush = -1;
				sideTasks = t.getSideTasks();
				for (int i=0; i<sideTasks.size(); i++) {
					sideTask = (SideTask) sideTasks.get(i);
					if(sideTask.isFinished()){
						continue;
					}
					// With no push date, daysSincePush becomes 1, so a side task with day 2 matches.
					if(daysSincePush == -1){ //第一次进入没有点击过
						//找到最后一个点击的任务，判断当安装过这个应用的时间是否只昨天
					     String pushDate= ((SideTask)sideTasks.get(i-1)).getPushDate();
					     if(pushDate == null ){
					    	 daysSincePush = 1;
					     }else{
					    	 daysSincePush = PushUtils.daysBetween(appContext,pushDate,"yyyy/MM/dd");
					     }
					     
					     sideDay = sideTask.getDay();
					     if (daysSincePush + 1 == sideDay) {
								hideTask = new Task();
								hideTask.setIconUrl(t.getIconUrl());
								hideTask.setName(t.getName());
								hideTask.setReward(Double.parseDouble(sideTask.getReward()));
								hideTask.setId(t.getId());
								hideTask.setType(1099);
								displayTasks.add(hideTask);
								break;
							} else {
								// Resetting daysSincePush to 0 means a later side task with day 1 can match
								// in the branch below.
								if (daysSincePush >= sideDay) {
									daysSincePush = 0; //上次时间大于这次时间就显示第一个隐藏的任务
								}
							}
					}else{
						//上一个任务点击过了，开始找下一个
						sideDay = sideTask.getDay();
						if(sideDay == daysSincePush + 1){
							hideTask = new Task();
							hideTask.setIconUrl(t.getIconUrl());
							hideTask.setName(t.getName());
							hideTask.setReward(Double.parseDouble(sideTask.getReward()));
							hideTask.setId(t.getId());
							hideTask.setType(1099);
							displayTasks.add(hideTask);
							break;
						}
					}
				}
				
			}
		}
	}

	/**
	 * Looks for a side task whose launch intent has the string extra type "1"; if several do, the
	 * last one wins. When it is unfinished and the user has a non-empty phone number, the reward
	 * is recorded with a RewardCallback. The early returns for a missing context or user leave
	 * dispatching set.
	 */
	void promptUserInfo(Task task) {
		if (dispatching) {
			return;
		}
		dispatching = true;

		SideTask sideTask = null;
		String type;
		List sideTasks = task.getSideTasks();
		Iterator iter = sideTasks.iterator();
		while (iter.hasNext()) {
			SideTask candidate = (SideTask) iter.next();
			type = candidate.getLaunchInfo().getIntent().getStringExtra("type");
			if ("1".equals(type)) {
				sideTask = candidate;
			}
		}
		if (sideTask != null && !sideTask.isFinished()) {

			if (appContext == null) {
				return;
			}

			User user = UserInfoManager.getInstance(appContext).getUser();
			if (user == null) {
				return;
			}

			String phoneNumber = user.getPhone();

			if (phoneNumber != null && !phoneNumber.equals("")) {
				TaskControlManager.getInstance(appContext).recordReward(sideTask, new RewardCallback(this, sideTask));
			}
		}
	}

	/**
	 * Creates the record store if needed, which loads flow.json, and returns a new empty list.
	 */
	public static List getFlowRecords() {
		FlowRecordStore.getInstance(appContext);
		return new ArrayList();
	}

	public static Task getPlatformTask() {
		return TaskPlatformManager.getInstance(appContext).getSelectedTask();
	}

	public static void clearPlatformTask() {
		TaskPlatformManager.getInstance(appContext).setSelectedTask(null);
	}

	/**
	 * Rebuilds taskList in place. It drops finished type 1 tasks into finishedTasks and pulls out
	 * type 1 tasks flagged 1 in spf_task_progress. It then drops "自家" tasks that are already
	 * installed and later tasks that share a package, puts the in-progress tasks back at the head,
	 * and caps the list in limitTaskCount. Removals are collected first and applied after each
	 * loop, since removing from taskList while iterating it would throw
	 * ConcurrentModificationException.
	 */
	final void refreshTaskList() {
		finishedTasks = new ArrayList();
		List inProgress = new ArrayList();
		List installedTasks = new ArrayList();

		SharedPreferences progressSP = appContext.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE);
		Iterator iter = taskList.iterator();
		Task task;
		while (iter.hasNext()) {
			task = (Task) iter.next();

			if (task.getType() == 1) {
				// Only the first side task decides whether the whole task counts as finished.
				if (((SideTask) task.getSideTasks().get(0)).isFinished()) {
					finishedTasks.add(task);
				} else if (progressSP.getInt(task.getId(), 0) == 1) {
					inProgress.add(task);
				}
			}
		}

		iter = finishedTasks.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.remove(task);
		}

		iter = inProgress.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.remove(task);
		}

		iter = taskList.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			if (task.getType() == 1 && "自家".equals(task.getSource())) {
				boolean found = false;
				
				// A task counts as installed when AppFilter lists its package or, failing that,
				// its first folder name is among the FileRecordIndex records; each match posts a
				// notification naming the task.
				if (AppFilter.getInstance(appContext).isListed(task.getPackageName())) {
					found = true;
					PushUtils.showNotification(appContext,
							appContext.getResources().getString(R.string(appContext, "app_installed_info_package")),
							task.getName());
				} else {
					AppFilter appFilter = AppFilter.getInstance(appContext);
					List folderNames = task.getFolderNames();
					List existingFolders = FileRecordIndex.getInstance(appFilter.context).getRecords();
					// only the first folder name of the task is checked
					Iterator folderIter = folderNames.iterator();
					found = folderIter.hasNext() ? existingFolders.contains((String) folderIter.next()) : false;
					if (found) {
						PushUtils.showNotification(appContext,
								appContext.getResources().getString(R.string(appContext, "app_installed_info_floder")),
								task.getName());
					}
				}
				if (found) {
					installedTasks.add(task);
				}
			}
		}

		iter = installedTasks.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.remove(task);
		}

		// Seeding seenPackages with the package names of in-progress tasks makes any remaining task with the
		// same package a duplicate, so the in-progress one wins. Null or empty package names are
		// never treated as duplicates.
		List seenPackages = new ArrayList();
		List duplicateTasks = new ArrayList();
		iter = inProgress.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			seenPackages.add(task.getPackageName());
		}

		iter = taskList.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			if (task.getPackageName() == null || task.getPackageName().equals("")) {
				continue;
			}
			if (seenPackages.contains(task.getPackageName())) {
				duplicateTasks.add(task);
			} else {
				seenPackages.add(task.getPackageName());
			}
		}

		iter = duplicateTasks.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.remove(task);
		}

		// Each add(0) goes to the head, so the in-progress tasks end up in reverse order. Example:
		// inProgress = [A, B] gives [B, A, ...].
		iter = inProgress.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.add(0, task);
		}

		limitTaskCount();
	}

	/**
	 * Caps the tasks whose display mode is not 1 and moves the overflow into hiddenTasks; display
	 * mode 1 tasks are always kept and not counted. On the install day the cap is
	 * spf_task_key_task_num_first (default 20) minus the platform task count. On later days it is
	 * normal (10) when taskList has at least that many tasks, else after (5), minus the platform
	 * count, floored at 0. Example: 12 tasks and 3 platform tasks give 10 - 3 = 7; 8 tasks give 5
	 * - 3 = 2.
	 */
	private void limitTaskCount() {

		int platformNumber = TaskPlatformManager.getInstance(appContext).getPlatformTaskCount();
		int maxNumber;

		SharedPreferences taskInfoSP = appContext.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);
		if (getDaysSinceInstall() == 0) {
			maxNumber = taskInfoSP.getInt("spf_task_key_task_num_first", 20) - platformNumber;
			if (maxNumber < 0) {
				maxNumber = 0;
			}
		} else {
			int normalNum = taskInfoSP.getInt("spf_task_key_task_num_normal", 10);
			int afterNum = taskInfoSP.getInt("spf_task_key_task_num_after", 5);
			maxNumber = taskList.size() >= normalNum ? normalNum : afterNum;
			maxNumber = maxNumber - platformNumber;
			if (maxNumber < 0) {
				maxNumber = 0;
			}
		}

		int counter = 0;
		List ba = new ArrayList();
		hiddenTasks = new ArrayList();
		for (int i = 0; i < taskList.size(); i++) {
			Task task = (Task) taskList.get(i);

			if (task.getDisplayMode() == 1) {
				ba.add(task);
			} else {
				if (counter < maxNumber) {
					counter += 1;
					ba.add(task);
				} else {
					hiddenTasks.add(task);
				}
			}
		}

		Iterator iter = hiddenTasks.iterator();
		Task task;
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.remove(task);
		}

		// Finished tasks go back at the tail after the cap, so they are never hidden.
		iter = finishedTasks.iterator();
		while (iter.hasNext()) {
			task = (Task) iter.next();
			taskList.add(task);
		}
	}

	/**
	 * Whole days between the first install date, stored as an int whose digits read yyyyMMdd, and
	 * PushUtils' last save date, truncated toward zero. A missing key or an unparsable value gives
	 * 0; a 36 hour gap gives 1.
	 */
	static int getDaysSinceInstall() {
		int dataDays = 0;
		SharedPreferences preferences = appContext.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);
		int key_first_install = preferences.getInt("spf_task_key_first_install", -1);
		if (key_first_install != -1) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date firstInstall = sdf.parse(key_first_install + "");

				Date lastSaveDate = PushUtils.getLastSaveDate(appContext);
				long timediffs = lastSaveDate.getTime() - firstInstall.getTime();
				dataDays = (int) (timediffs / (1000 * 60 * 60 * 24));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dataDays;
	}

	/**
	 * Creates the engine only if none exists, then asks TaskSyncManager to sync.
	 */
	public final void initEngine(Context context, Bundle bundle) {
		if (taskEngine == null) {
			taskEngine = new TaskEngine(context);
		}
		TaskSyncManager.getInstance(context).sync();
	}

	public final void restoreState(Bundle bundle) {
	}

	/**
	 * A null listener is allowed and only triggers the load. Once tasksReady is true nothing
	 * happens, and a listener added while a load is in flight is notified along with the others
	 * when it ends.
	 */
	public final void addListener(TaskRefreshListener listener) {
		if (!tasksReady)
		{
			if (listener != null) {
				listeners.add(listener);
			}
			if (!refreshRequested) {
				refreshRequested = true;

				TaskLoadCallback loadCallback = new TaskLoadCallback(this);

				SessionManager.getInstance(appContext).addListener(loadCallback);
			}
		}
	}

	public final void setCurrentTask(Task task) {
		currentTask = task;
	}

	/**
	 * Type 3 tasks run directly in the engine with their first side task and a no-op listener.
	 * Other tasks open TaskActivity and are marked selected 1000 ms later. A null task opens the
	 * dialer with an empty tel: URI and two extras.
	 */
	public final void openTask(Task task, Context context) {
		if (task != null) {
			if (task.getType() == 3)
			{
				TaskControlManager
						.getInstance(appContext)
						.registerStep((SideTask) task.getSideTasks().get(0));
				TaskControlManager.getInstance(appContext).registerEventListener(new EmptyTaskListener(this));
				TaskControlManager.getInstance(appContext).taskEngine.execute();
			} else {
				Intent intent = new Intent(context, TaskActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				handler.postDelayed(new ShowTaskRunnable(this, task), 1000L);
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
			intent.putExtra("lf.unlock.extra.TYPE", 2);
			context.getApplicationContext().startActivity(intent);

		}
	}

	public final void registerStep(SideTask sideTask) {
		taskEngine.setSideTask(sideTask);
	}

	public final void registerEventListener(TaskEventListener eventListener) {
		taskEngine.setEventListener(eventListener);
	}

	/**
	 * The argument is not read: the first call sets paused and, if tasks are loaded, loads the
	 * current task's image, and later calls do nothing. loadCurrentTaskImage also does nothing
	 * until this has run.
	 */
	public final void setPaused(boolean paused) {
		if (!this.paused) {
			this.paused = true;
			if (tasksLoaded) {
				loadCurrentTaskImage();
			}
		}
	}

	public final List getTaskList() {
		return taskList;
	}

	/**
	 * Replaces the static context used by every helper and passes it on to the engine.
	 */
	public final void updateContext(Context context) {
		appContext = context;
		taskEngine.setContext(appContext);
	}

	public final Task getSpecialTask() {
		return specialTask;
	}

	/**
	 * Initializes both offer walls with the given context before preparing the engine.
	 */
	public final void initWalls(Context context) {
		TaskDianruWall.init(context);
		TaskDuoMengWall.init(context);

		taskEngine.prepare();
	}

	public final List getDisplayTasks() {
		return displayTasks;
	}

	/**
	 * Rebuilds displayTasks as summary copies: the special task first, then up to showNum hidden
	 * tasks, then display mode 1 tasks with a positive reward, then the buildDisplayList entries
	 * for finished and platform-completed tasks. A null or empty taskList returns early and keeps
	 * the old displayTasks.
	 */
	public final void buildDisplayTasks() {
		if (taskList == null || taskList.size() == 0) {
			return;
		}
		displayTasks = new ArrayList();

		if (specialTask != null) {
			Task speacialDispallTask = new Task();
			speacialDispallTask.setIconUrl(specialTask.getIconUrl());
			speacialDispallTask.setName(specialTask.getName());
			speacialDispallTask.setReward(specialTask.getReward());
			speacialDispallTask.setId(specialTask.getId());
			displayTasks.add(speacialDispallTask);
		}

		SharedPreferences preferences = appContext
				.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);
		int normalNum = preferences.getInt("spf_task_key_task_num_normal", 10);
		int afterNum = preferences.getInt("spf_task_key_task_num_after", 5);

		// Example with the defaults: 12 hidden tasks give 10, and 7 give 5.
		int showNum = hiddenTasks.size() >= normalNum ? normalNum : afterNum;

		int i = 0;
		Iterator iter = hiddenTasks.iterator();
		while (iter.hasNext()) {
			Task hideTask = (Task) iter.next();
			if (i < showNum) {
				Task t = new Task();
				t.setIconUrl(hideTask.getIconUrl());
				t.setName(hideTask.getName());
				// The reward shown for a hidden task is its first side task's reward string,
				// parsed as a double.
				t.setReward(Double.parseDouble(((SideTask) hideTask
						.getSideTasks().get(0))
						.getReward()));
				t.setId(hideTask.getId());
				displayTasks.add(t);
				i++;
			}
		}

		iter = taskList.iterator();
		Task hideTask;
		SideTask sideTask;
		while (iter.hasNext()) {
			hideTask = (Task) iter.next();
			if (hideTask.getDisplayMode() == 1) {
				boolean badReward = false;
				if (!(hideTask.getReward() > 0d)) 
				{
					badReward = true;
				} else if(hideTask.getReward() < 0d)
				{
					badReward = true;
				}
				if (!badReward) 
				{
					//判断一下如果是程序类的任务并且不是第一天,就进行隐藏
					try{
					// Type 3 tasks are gated by day. With no push date only day 1 shows. When the
					// days since the push reach the side task's day, only day 1 shows; exactly the
					// next day also shows, and anything else is skipped. Example: pushed 2 days
					// ago, day 3 shows and day 5 is skipped. An exception here is swallowed and
					// the task is shown.
					if(hideTask.getType() == 3){
					    	sideTask = (SideTask) hideTask.getSideTasks().get(0);
							
								String pushDate= sideTask.getPushDate();
								if(pushDate == null){
									if(sideTask.getDay() != 1){
									   	continue;
									}
								}else{
									int dayNum = PushUtils.daysBetween(appContext,pushDate,"yyyy/MM/dd");
									if(dayNum >= sideTask.getDay()){
										if(sideTask.getDay() != 1){
										   	continue;
										}
									}else if(dayNum+1 == sideTask.getDay()){
										// the next day in the sequence is shown
									}
									else{
										continue;
									}
								}
						 }
					}catch (Exception e) {}

					Task t = new Task();
					t.setIconUrl(hideTask.getIconUrl());
					t.setName(hideTask.getName());
					t.setReward(hideTask.getReward());
					t.setId(hideTask.getId());
					displayTasks.add(t);
				}
			}
		}

		buildDisplayList(finishedTasks);
		
		buildDisplayList(TaskPlatformManager.getInstance(appContext).getCompletedTasks());
	}

	public final Task getCurrentOrAdvance() {
		// Picks a task lazily, so the result is still null when taskList is null or empty.
		if (currentTask == null) {
			advanceCurrentTask();
		}
		return currentTask;
	}

	public final Task getPendingTask() {
		return pendingTask;
	}

	/**
	 * The task that is being run or has just finished.
	 */
	public static Task getCurrentTask() {
		return instance == null ? null : instance.currentTask;
	}

	public static void resetCurrentTask() {
		if (instance != null) {
			instance.currentTask = null;
		}
	}

	/**
	 * Finished tasks whose reward the server has not paid yet.
	 */
	public static List getPendingTasks() {
		return FlowRecordStore.getInstance(appContext).getPendingRecords();
	}

	/**
	 * Moves on to the next task of the list and returns it.
	 */
	public final Task getNextTask() {
		advanceCurrentTask();
		return currentTask;
	}

	/**
	 * The message about the reward of the current task, as the task screen shows it.
	 */
	public final String getTaskMessage() {
		if (currentTask == null) {
			return "";
		}
		return getTaskMessage(currentTask);
	}

	/**
	 * The message about the reward of the given task.
	 */
	public static String getTaskMessage(Task task) {
		// Builds the reward text from the task name and its reward as Java prints a double.
		return "完成任务“" + task.getName() + "”，获得 ¥" + task.getReward();
	}

	/**
	 * With no current task, restores the position from spf_task_info: the saved id is searched
	 * first, and if that leaves index 0 the saved index is used while still in range. With a
	 * current task it steps forward and wraps to 0 at the end. Example: with the saved id missing
	 * and a saved index of 3 among 5 tasks, the result is 3; from index 4 of 5 it then advances to
	 * 0. The new id and index are committed on each call.
	 */
	public final void advanceCurrentTask() {
		if (!initialized) {
			initialized = true;
			taskIndexCache = -1;
		}

		if (taskList == null || taskList.size() == 0) {
			return;
		}

		SharedPreferences taskInfoSP = appContext.getSharedPreferences(
				"spf_task_info", Context.MODE_PRIVATE);

		if (currentTask == null) 
		{
			currentIndex = 0;
			String id = taskInfoSP.getString("spf_task_key_cur_task_id", "");
			int index = taskInfoSP.getInt("spf_task_key_cur_task_index", 0);
			if (id != null && !id.equals("")) {
				for (int i = 0; i < taskList.size(); i++) {
					if (id.equals(((Task) taskList.get(i))
							.getId())) {
						currentIndex = i;
						// Setting i to the size ends the loop at the first match.
						i = taskList.size();
					}
				}
			}
			if (currentIndex == 0 && index < taskList.size()) {
				currentIndex = index;
			}

		} else {
			currentIndex += 1;
			if (currentIndex >= taskList.size()) {
				currentIndex = 0;
			}
		}
		currentTask = (Task) taskList.get(currentIndex);
		currentTask.getReward();

		SharedPreferences.Editor editor = taskInfoSP.edit();
		editor.putString("spf_task_key_cur_task_id", currentTask.getId());
		editor.putInt("spf_task_key_cur_task_index", currentIndex);
		editor.commit();
	}

	public final boolean isTasksLoaded() {
		return tasksLoaded;
	}

	public final boolean isTasksReady() {
		return tasksReady;
	}

	/**
	 * Works only after setPaused; the icon is loaded under the TaskImageRequest cache key, and
	 * TaskImageCallback passes the bitmap to SaverManager.setWallpaper.
	 */
	public final void loadCurrentTaskImage() {
		if (paused) {
			Task currentTask = getCurrentOrAdvance();
			if (currentTask != null) {
				TaskImageRequest request = new TaskImageRequest(appContext);
				String cacheKey = request.getImageKey(currentTask);

				ImageRequestFactory.getInstance(appContext).load(currentTask.getIconUrl(), cacheKey).setCallback(new TaskImageCallback(this));
			}
		}
	}

	/**
	 * Runs the engine with whatever side task and listener were last registered.
	 */
	public final void release() {
		taskEngine.execute();
	}
}
