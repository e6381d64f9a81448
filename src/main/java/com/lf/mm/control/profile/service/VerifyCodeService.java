package com.lf.mm.control.profile.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;

import org.json.JSONObject;

/**
 * Phone sign-in: sendCode asks the server to text a code to the phone, verify signs in with the
 * phone and that code. verify hands the user ("data") to the callback as a JSONObject.
 */
public final class VerifyCodeService {

	private static VerifyCodeService instance;

	private Context context;
	private Handler handler;

	private VerifyCodeService(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public static VerifyCodeService getInstance(Context context) {
		if (instance == null) {
			instance = new VerifyCodeService(context);
		}
		return instance;
	}

	public final void sendCode(String phone, ResultCallback callback) {
		request("http://www.app.example/lock/sendCode.json", "appKey=YOUR_APP_KEY&phone=" + Uri.encode(phone), "sendCode", callback);
	}

	public final void verify(String phone, String code, ResultCallback callback) {
		request("http://www.app.example/lock/login.json", "appKey=YOUR_APP_KEY&phone=" + Uri.encode(phone) + "&obtain=" + Uri.encode(code)
				+ "&imei=" + Uri.encode(AsyncEventProcessor.getDeviceId(context)), "verifyCode", callback);
	}

	private void request(String url, String post, String name, final ResultCallback callback) {
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.isPost = true;
		request.url = url;
		request.postData = post;
		request.id = name + System.currentTimeMillis();
		request.tag = name + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		DownloadManager.getInstance(context).createTask(request, new ApiCallback() {

			@Override
			public void onSuccess(final JSONObject response) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						JSONObject data = response.optJSONObject("data");
						callback.onSuccess(data == null ? response : data);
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
