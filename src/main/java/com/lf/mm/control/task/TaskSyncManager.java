package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.FlowRecordStore;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.model.SideTask;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Keeps finished side tasks in files (SideTask.getFileName) until the server has paid their
 * reward, and sends them again on every sync.
 */
public final class TaskSyncManager {

	private static TaskSyncManager instance;

	private Context context;

	private TaskSyncManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static TaskSyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskSyncManager(context);
		}
		return instance;
	}

	private File getPendingDir() {
		File dir = new File(new TaskImageRequest(context).getDataDir(), "pending");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Stores the finished side task and asks for its reward.
	 */
	public final void add(SideTask sideTask, ResultCallback callback) {
		File file = new File(getPendingDir(), sideTask.getFileName());
		try {
			ScreenResourceManager.writeStringToFile(sideTask.toJson().toString(), file, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		post(sideTask, file, callback);
	}

	/**
	 * Sends every side task still waiting for its reward.
	 */
	public final void sync() {
		File[] files = getPendingDir().listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			try {
				SideTask sideTask = new SideTask(new JSONObject(ScreenResourceManager.readFileText(file)));
				post(sideTask, file, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void post(final SideTask sideTask, final File file, final ResultCallback callback) {
		MoneyManager.getInstance(context).recordReward(sideTask, new ResultCallback() {

			@Override
			public void onSuccess(Object result) {
				file.delete();
				sideTask.setFinished(true);
				FlowRecordStore.getInstance(context).markPosted(context, sideTask);
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (callback != null) {
					callback.onFailure(code, message);
				}
			}
		});
	}
}
