package com.lf.mm.control.money;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.constant.Actions;
import com.lf.mm.control.money.bean.Income;
import com.lf.mm.control.money.model.Account;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.model.SideTask;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's cash account. The server records each reward and answers the new balance, which is
 * kept in account.json.
 */
public final class MoneyManager {

	private static MoneyManager instance;

	private Context context;
	private Handler handler;
	private Account account;

	private MoneyManager(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public static MoneyManager getInstance(Context context) {
		if (instance == null) {
			instance = new MoneyManager(context);
		}
		return instance;
	}

	private File getAccountFile() {
		return new File(new TaskImageRequest(context).getDataDir(), "account.json");
	}

	public final Account getAccount() {
		if (account == null) {
			File file = getAccountFile();
			try {
				account = new Account(new JSONObject(
						ScreenResourceManager.readStreamText(new FileInputStream(file))));
			} catch (Exception e) {
				account = new Account();
			}
		}
		return account;
	}

	public final void saveAccount(Account account) throws IOException, JSONException {
		synchronized (this) {
			ScreenResourceManager.writeStringToFile(account.toJson().toString(), getAccountFile(), false);
			this.account = account;
		}
	}

	/**
	 * Asks the server to pay the side task's reward; the answer "data.money" is the new balance.
	 */
	public final void recordReward(final SideTask sideTask, final ResultCallback callback) {
		String userId = UserInfoManager.getInstance(context).getUser().getUserId();
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.isPost = true;
		request.url = "http://www.app.example/money/recordReward.json?user_id=" + userId;
		request.postData = "appKey=YOUR_APP_KEY&imei=" + AsyncEventProcessor.getDeviceId(context)
				+ "&task_id=" + sideTask.getMainTaskId() + "&side_task_id=" + sideTask.getId();
		request.id = "recordReward" + System.currentTimeMillis();
		request.tag = "recordReward" + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		DownloadManager.getInstance(context).createTask(request, new ApiCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject data = response.getJSONObject("data");
					Account current = getAccount();
					double before = Double.parseDouble(current.getMoney());
					String money = data.getString("money");
					current.setMoney(money);
					saveAccount(current);
					Intent intent = new Intent(Actions.ACTION_MONEY_CHANGE);
					intent.putExtra("value", Double.parseDouble(money) - before);
					context.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
					post(callback, -5, "数据解析失败");
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onSuccess(sideTask);
						}
					}
				});
			}

			@Override
			public void onFailure(int code, String message) {
				post(callback, code, message);
			}
		});
	}

	/**
	 * The income records of the user ("data": a list of {title, money, time (ms), task_type,
	 * task_icon}); the callback gets a List of Income, grouped by the day they were earned.
	 */
	public final void loadIncomes(final ResultCallback callback) {
		String userId = UserInfoManager.getInstance(context).getUser().getUserId();
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.url = "http://www.app.example/money/getIncomeList.json?user_id=" + userId + "&imei="
				+ AsyncEventProcessor.getDeviceId(context) + "&appKey=YOUR_APP_KEY";
		request.id = "getIncomeList" + System.currentTimeMillis();
		request.tag = "getIncomeList" + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		DownloadManager.getInstance(context).createTask(request, new ApiCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				final List incomes = new ArrayList();
				JSONArray data = response.optJSONArray("data");
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.optJSONObject(i);
						if (item == null) {
							continue;
						}
						Income income = new Income();
						income.setIncome(item.optDouble("money", 0));
						income.setTime(item.optLong("time"));
						// The group key and the title are the day; the task's title is its side task's name.
						income.setGroupKey(dayFormat.format(new Date(income.getTime())));
						income.setTitle(income.getGroupKey());
						income.setTaskType(item.optString("task_type", null));
						income.setTaskIcon(item.optString("task_icon", null));
						income.setSelected(Boolean.FALSE);
						SideTask sideTask = new SideTask();
						sideTask.setName(item.optString("title"));
						sideTask.setType(income.getTaskType());
						income.setSideTask(sideTask);
						incomes.add(income);
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onSuccess(incomes);
						}
					}
				});
			}

			@Override
			public void onFailure(int code, String message) {
				post(callback, code, message);
			}
		});
	}

	private void post(final ResultCallback callback, final int code, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFailure(code, message);
				}
			}
		});
	}
}
