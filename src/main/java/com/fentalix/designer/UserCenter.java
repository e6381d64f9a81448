/*
 * Starts the designer downloads: the best-designer list, and one user's profile by id. Each method
 * wraps the caller's callback in a JSON response handler (BestDesignerCallback or
 * UserInfoCallback), builds a background DownloadRequest and submits it to DownloadManager. The
 * handler then parses the reply and calls back. If setup throws, failure is reported at once with
 * the exception text, and no request is submitted.
 */
package com.fentalix.designer;

import android.content.Context;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

/**
 * 用户控制中心
 */
public final class UserCenter {
	private Context context;
	public UserCenter (Context context) {
		this.context = context;
	}
	/**
	 * 加载当前优秀设计师
	 */
	public final void loadBestDesigners(ResultCallback finishCallback) {
		// The caller's callback serves both as the superclass finish callback and as the one
		// BestDesignerCallback reports to.
		BestDesignerCallback listener = new BestDesignerCallback(this, finishCallback, context, finishCallback);
		try {
			String url = "http://server.example/lock/GoodNumList.json";
			DownloadRequest request = new DownloadRequest();
			// A fixed tag and id, so every best-designer request has the same identity.
			String tag =  "load_best_designer";
			request.url = url;
			request.background = true;
			request.tag = tag;
			request.id = tag;
			request.taskType = 1;
			request.background = true;
			DownloadManager.getInstance(this.context).createTask(request, listener);
		}catch(Exception e){
			finishCallback.onResult(false, e.toString());
			e.printStackTrace();
		}
	}
	/**
	 * 缓存不存在的时候，需要联网加载
	 * @param userId
	 * @param finishCallback
	 */
	public final void loadUserInfo(String userId, ResultCallback finishCallback) {
		UserInfoCallback listener = new UserInfoCallback(this, finishCallback, context, finishCallback);
		try {
			// The user id goes into the query string as given and also serves as the request's tag
			// and id, so requests for the same user share one identity.
			String url = "http://server.example/lock/userGetByUserId.json?user_id=" + userId;
			DownloadRequest request = new DownloadRequest();
			String tag = userId;
			request.url = url;
			request.background = true;
			request.tag = tag;
			request.id = tag;
			request.taskType = 1;
			request.background = true;
			DownloadManager.getInstance(this.context).createTask(request, listener);
			Log.d("ScreenUserCenter", "loadUserInfo-->" + url);
		}catch(Exception e){
			finishCallback.onResult(false, e.toString());
			e.printStackTrace();
		}
	}
}
