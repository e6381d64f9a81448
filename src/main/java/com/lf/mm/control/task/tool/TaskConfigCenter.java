package com.lf.mm.control.task.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The online parameters of the app (switches such as "cpc" and "gdt_kp", task prices and texts).
 * The last ones loaded are kept in preferences, so they are at hand before the next load ends.
 */
public final class TaskConfigCenter {

	private static TaskConfigCenter instance;

	private Context context;
	private Handler handler;
	private Map params = new HashMap();

	private TaskConfigCenter(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
		SharedPreferences preferences = this.context.getSharedPreferences("spf_task_config", Context.MODE_PRIVATE);
		try {
			params = toMap(new JSONObject(preferences.getString("params", "{}")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call needs a context.
	 */
	public static TaskConfigCenter getInstance(Context context) {
		if (instance == null) {
			instance = new TaskConfigCenter(context);
		}
		return instance;
	}

	/**
	 * Parameter name to value (String).
	 */
	public final Map getParams() {
		return params;
	}

	/**
	 * Loads the parameters from the server; the callback gets the parameter map.
	 */
	public final void loadConfig(final ResultCallback callback) {
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.url = "http://www.app.example/app/params.json?appKey=YOUR_APP_KEY&imei="
				+ AsyncEventProcessor.getDeviceId(context) + "&version=" + PushUtils.getVersionName(context);
		request.id = "loadParams" + System.currentTimeMillis();
		request.tag = "loadParams" + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		DownloadManager.getInstance(context).createTask(request, new ApiCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				if (data == null) {
					data = response;
					data.remove("status");
				}
				params = toMap(data);
				context.getSharedPreferences("spf_task_config", Context.MODE_PRIVATE).edit()
						.putString("params", data.toString()).commit();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onSuccess(params);
						}
					}
				});
			}

			@Override
			public void onFailure(final int code, final String message) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onFailure(code, message);
						}
					}
				});
			}
		});
	}

	public final TaskConfig getTaskConfig(TaskTool tool) {
		return new TaskConfig(params, tool.getTaskName());
	}

	/**
	 * The reward of a download task of the source ("<source>_price"), 0.2 when not set.
	 */
	public final double getPrice(TaskTool tool) {
		return getDouble(tool.getTaskName().toLowerCase() + "_price", 0.2);
	}

	/**
	 * How long a download task has to be tried, in ms ("<source>_duration"), 2 minutes when not set.
	 */
	public final long getDuration(TaskTool tool) {
		return (long) getDouble(tool.getTaskName().toLowerCase() + "_duration", 120000L);
	}

	/**
	 * The reward of a web task of the source ("<source>_web_price"), 0.1 when not set.
	 */
	public final Double getWebPrice(TaskTool tool) {
		return Double.valueOf(getDouble(tool.getTaskName().toLowerCase() + "_web_price", 0.1));
	}

	private double getDouble(String key, double defaultValue) {
		Object value = params.get(key);
		try {
			return Double.parseDouble(value.toString());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private static Map toMap(JSONObject json) {
		Map map = new HashMap();
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, json.optString(key));
		}
		return map;
	}
}
