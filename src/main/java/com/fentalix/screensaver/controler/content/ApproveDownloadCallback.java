/*
 * Receives a query string (the result, cast to String) and turns it into a POST download task
 * whose JSON reply goes to the supplied JsonResponseHandler.
 * ScreenSaverSetupManager.likeAndApprove creates it with the liked resource, an
 * ApproveResultCallback as the reply handler, and the caller's callback. The post body is the
 * query followed by the user id and the resource id. Any exception while building or queuing the
 * task is reported to the caller's callback as a failure carrying the exception text.
 */
package com.fentalix.screensaver.controler.content;

import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.profile.UserInfoManager;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class ApproveDownloadCallback implements ResultCallback {

	private final ResultCallback callback;
	private final JsonResponseHandler downloadCallback;
	private final CommonResource resource;
	private ScreenSaverSetupManager screenSaverSetupManager = null;

	ApproveDownloadCallback(ScreenSaverSetupManager setupManager, CommonResource targetResource,
			JsonResponseHandler responseHandler, ResultCallback resultCallback) {
		this.screenSaverSetupManager = setupManager;
		this.resource = targetResource;
		this.downloadCallback = responseHandler;
		this.callback = resultCallback;
	}

	@Override
	public final void onResult(boolean success, Object result)
	{
		// success is ignored. The query string is used even on failure, and a null one
		// becomes "null" at the start of the post body.
		String query = (String) result;
		try {
			DownloadRequest request = new DownloadRequest();
			request.isPost = true;
			String queryText = "" + query;
			// The user id is read on every call through the setup manager's application context,
			// and any exception from this lookup ends in the catch below.
			String userId = UserInfoManager.getInstance(this.screenSaverSetupManager.context).getUser().getUserId();
			String withUser = queryText + "&user_id=" + userId;
			// For example, query "a=1", user "u5" and resource "42" give the body
			// "a=1&user_id=u5&lock_id=42".
			request.postData = (withUser + "&lock_id=" + this.resource.getResourceId());
			request.url = "http://www.screenlock.example/lock/goodForLock.json";
			request.forceRefresh = true;
			request.url = "http://www.screenlock.example/lock/goodForLock.json";
			// Every approval request uses the same task id, which is the URL itself.
			request.id = "http://www.screenlock.example/lock/goodForLock.json";
			request.taskType = 1;
			request.forceRefresh = true;
			// The reply goes to downloadCallback, not to callback; this class only calls callback
			// from the catch below.
			DownloadManager.getInstance(this.screenSaverSetupManager.context).createTask(request,
					this.downloadCallback);
			Log.i("wocao", "同意审核网址：" + "http://www.screenlock.example/lock/goodForLock.json");
		} catch (Exception e) {
			this.callback.onResult(false, e.toString());
			e.printStackTrace();
		}
	}
};
