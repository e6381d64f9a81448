package com.lf.mm.control.task.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tasks the user has taken up before, as the server records them ("data": a list of
 * {task_id, provider_name, package_name, date, finish_time}).
 */
public final class TaskRecordManager {

	private static TaskRecordManager instance;

	private Context context;
	private Handler handler;

	private TaskRecordManager(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public static TaskRecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskRecordManager(context);
		}
		return instance;
	}

	/**
	 * The callback gets a List of TaskInfo.
	 */
	public final void loadRecords(final ResultCallback callback) {
		String userId = UserInfoManager.getInstance(context).getUser().getUserId();
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.url = "http://www.app.example/money/getTaskRecord.json?user_id=" + userId + "&imei="
				+ AsyncEventProcessor.getDeviceId(context) + "&appKey=YOUR_APP_KEY";
		request.id = "getTaskRecord" + System.currentTimeMillis();
		request.tag = "getTaskRecord" + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		DownloadManager.getInstance(context).createTask(request, new ApiCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				final List records = new ArrayList();
				JSONArray data = response.optJSONArray("data");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.optJSONObject(i);
						if (item != null) {
							records.add(new TaskInfo(item));
						}
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(records);
					}
				});
			}

			@Override
			public void onFailure(final int code, final String message) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(code, message);
					}
				});
			}
		});
	}
}
