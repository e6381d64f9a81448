package com.lf.mm.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.model.Task;
import com.lf.mm.control.task.tool.TaskLoadListener;
import com.lf.mm.control.task.tool.TaskPlatformManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's session with the money server: the signed-in user and the task list loaded for it.
 */
public final class SessionManager {

	private static SessionManager instance;

	private Context context;
	private Handler handler;
	private List listeners = new ArrayList();
	private boolean loading;

	private SessionManager(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public static SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	/**
	 * Reads the stored user so the first screens can use it.
	 */
	public final void init() {
		UserInfoManager.getInstance(context).getUser();
	}

	public final boolean isLoggedIn() {
		String userId = UserInfoManager.getInstance(context).getUser().getUserId();
		return userId != null && userId.length() > 0;
	}

	/**
	 * Opens the login screen; it broadcasts "user_login_over" once the user has signed in.
	 */
	public final void login() {
		Intent intent = new Intent(context, QQWXLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public final void addListener(TaskLoadListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
		refresh();
	}

	/**
	 * Loads the task list of the current user and hands it to the listeners.
	 */
	public final void refresh() {
		if (loading) {
			return;
		}
		loading = true;
		String userId = UserInfoManager.getInstance(context).getUser().getUserId();
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.url = "http://www.app.example/money/getTaskList.json?user_id=" + userId
				+ "&imei=" + AsyncEventProcessor.getDeviceId(context) + "&appKey=YOUR_APP_KEY";
		request.id = "getTaskList" + System.currentTimeMillis();
		request.tag = "getTaskList" + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		DownloadManager.getInstance(context).createTask(request, new ApiCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				final List tasks = new ArrayList();
				JSONArray data = response.optJSONArray("data");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						try {
							tasks.add(new Task(data.getJSONObject(i)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						loading = false;
						TaskPlatformManager.getInstance(context).setTasks(tasks);
						for (TaskLoadListener l : new ArrayList<TaskLoadListener>(listeners)) {
							l.onTasksLoaded(tasks);
							l.onLoadSuccess();
						}
					}
				});
			}

			@Override
			public void onFailure(int code, String message) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						loading = false;
						for (TaskLoadListener l : new ArrayList<TaskLoadListener>(listeners)) {
							l.onLoadFailed();
						}
					}
				});
			}
		});
	}
}
