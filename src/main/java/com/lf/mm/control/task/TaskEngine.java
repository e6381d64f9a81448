package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.fentalix.controler.tools.entry.match.Down;
import com.fentalix.controler.tools.entry.task.TaskEntry;
import com.lf.mm.activity.content.WebTaskActivity;
import com.lf.mm.control.FlowRecordStore;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.tool.ReportCenter;
import com.lf.mm.control.task.tool.ReportUrlList;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * Runs one side task at a time. The first execute opens it: a web task in WebTaskActivity, an
 * installed app directly, anything else is downloaded through its launch entry. Each later
 * execute checks whether the task has run for its duration, and if so finishes it.
 */
public final class TaskEngine {

	/** Flow record status of a side task that is running. */
	private static final int STATUS_RUNNING = 1;
	/** Flow record status of a finished side task (see FlowRecordStore.getCompletionRatio). */
	private static final int STATUS_FINISHED = 100;

	private Context context;
	private SideTask sideTask;
	private TaskEventListener eventListener;
	private boolean started;
	private long startTime;
	private long webTime;
	private boolean receiverRegistered;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			SideTask current = sideTask;
			if (current == null || !TaskEngine.this.context.getPackageName().equals(intent.getStringExtra("tag"))) {
				return;
			}
			String action = intent.getAction();
			if ("COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY".equals(action)) {
				// WebTaskActivity ticks once a second while the page is shown.
				if (getLink(current) != null && getLink(current).equals(intent.getStringExtra("id"))) {
					webTime += 1000L;
					if (webTime >= current.getDuration()) {
						finish();
					}
				}
				return;
			}
			if (intent.getIntExtra("id", 0) != current.getLaunchInfo().hashCode()) {
				return;
			}
			if ("do.task.refresh".equals(action)) {
				if (eventListener != null) {
					eventListener.onProgress(current, intent.getIntExtra("progress", 0));
				}
			} else if ("do.task.over".equals(action) && intent.getBooleanExtra("isOk", false)) {
				String fileName = getApkPath(current.getLaunchInfo().getUrl());
				if (eventListener != null) {
					eventListener.onFileReady(current, fileName);
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				TaskEngine.this.context.startActivity(install);
			} else if ("do.task.install".equals(action)) {
				// The trial time runs from the first start of the installed app.
				started = false;
			}
		}
	};

	public TaskEngine(Context context) {
		this.context = context.getApplicationContext();
	}

	public final void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Makes the side task the one to run; it starts on the next execute.
	 */
	public final void setSideTask(SideTask sideTask) {
		this.sideTask = sideTask;
		started = false;
		webTime = 0;
	}

	public final void setEventListener(TaskEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Loads the task records and listens for the download and web-task broadcasts.
	 */
	public final void prepare() {
		FlowRecordStore.getInstance(context);
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("do.task.refresh");
			filter.addAction("do.task.over");
			filter.addAction("do.task.install");
			filter.addAction("COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY");
			context.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}

	public final void execute() {
		if (sideTask == null) {
			return;
		}
		prepare();
		if (!started) {
			start();
		} else if (!isWebTask(sideTask) && System.currentTimeMillis() - startTime >= sideTask.getDuration()) {
			finish();
		}
	}

	private void start() {
		SideTask current = sideTask;
		if (isWebTask(current)) {
			started = true;
			startTime = System.currentTimeMillis();
			current.setStartTime(new Date(startTime));
			FlowRecordStore.getInstance(context).recordProgress(context, current, STATUS_RUNNING);
			try {
				ReportUrlList reports = new ReportUrlList();
				reports.setup("type_click", current);
				ReportCenter.getInstance(context).sendReports(reports);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, WebTaskActivity.class);
			intent.putExtra("showUri", getLink(current));
			intent.putExtra("title", current.getTitle());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		Intent launch = current.getPackageName() == null ? null
				: context.getPackageManager().getLaunchIntentForPackage(current.getPackageName());
		if (launch != null) {
			started = true;
			startTime = System.currentTimeMillis();
			current.setStartTime(new Date(startTime));
			FlowRecordStore.getInstance(context).recordProgress(context, current, STATUS_RUNNING);
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		} else {
			TaskEntry entry = current.getLaunchInfo();
			if (entry.getUrl() != null) {
				context.sendBroadcast(new Intent("open_install"));
				new Down(context).goTo(context, entry);
			}
		}
	}

	private void finish() {
		final SideTask current = sideTask;
		sideTask = null;
		started = false;
		current.setDone(true);
		current.setDoneTime(new Date());
		FlowRecordStore.getInstance(context).recordProgress(context, current, STATUS_FINISHED);
		final TaskEventListener listener = eventListener;
		TaskSyncManager.getInstance(context).add(current, null);
		if (listener != null) {
			listener.onFinished(current);
		}
	}

	private static boolean isWebTask(SideTask sideTask) {
		return "60".equals(sideTask.getType());
	}

	/**
	 * The page of a web task, from its info JSON ("link").
	 */
	private static String getLink(SideTask sideTask) {
		try {
			return new JSONObject(sideTask.getInfo()).getString("link");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Where Down saves the apk of the url.
	 */
	private static String getApkPath(String url) {
		String fileName;
		if (url.endsWith(".apk")) {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		} else {
			fileName = PushUtils.md5(url) + ".apk";
		}
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
	}
}
