package com.lf.mm.control.account.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.tool.login.platform.PlatformUserInfo;
import com.fentalix.tool.login.qq.QQUserInfo;
import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Signs in with a QQ or WeChat account: the user data of the platform goes to the server, which
 * answers with the user ("data"); the callback gets that JSONObject on the main thread.
 */
public final class ThirdLoginManager {

	private static ThirdLoginManager instance;

	private Context context;
	private Handler handler;

	private ThirdLoginManager(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public static ThirdLoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThirdLoginManager(context);
		}
		return instance;
	}

	/**
	 * QQ data carries "openid", WeChat data "unionid" (and "openid"); both name the user with
	 * "screen_name", "gender" and "profile_image_url".
	 */
	public final void login(PlatformUserInfo userInfo, final ResultCallback callback) {
		StringBuilder post = new StringBuilder("appKey=YOUR_APP_KEY");
		String unionid = userInfo.getString("unionid");
		if (userInfo instanceof QQUserInfo || unionid == null) {
			append(post, "qq_app_id", userInfo.getString("openid"));
		} else {
			append(post, "wechat_app_id", userInfo.getString("openid"));
			append(post, "unionid", unionid);
		}
		append(post, "name", userInfo.getString("screen_name"));
		append(post, "sex", userInfo.getString("gender"));
		append(post, "icon_url", userInfo.getString("profile_image_url"));
		append(post, "imei", AsyncEventProcessor.getDeviceId(context));
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.isPost = true;
		request.url = "http://www.app.example/lock/login.json";
		request.postData = post.toString();
		request.id = "thirdLogin" + System.currentTimeMillis();
		request.tag = "thirdLogin" + System.currentTimeMillis();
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

	private static void append(StringBuilder post, String key, String value) {
		if (value == null) {
			return;
		}
		try {
			post.append('&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
