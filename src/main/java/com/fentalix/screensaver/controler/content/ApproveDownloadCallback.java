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

	ApproveDownloadCallback(ScreenSaverSetupManager paramScreenSaverSetupManager, CommonResource paramCommonResource,
			JsonResponseHandler paramJsonResponseHandler, ResultCallback paramResultCallback) {
		this.screenSaverSetupManager = paramScreenSaverSetupManager;
		this.resource = paramCommonResource;
		this.downloadCallback = paramJsonResponseHandler;
		this.callback = paramResultCallback;
	}

	@Override
	public final void onResult(boolean paramBoolean, Object paramObject)
	{
		// paramBoolean is ignored. The query string is used even on failure, and a null one
		// becomes "null" at the start of the post body.
		String str4 = (String) paramObject;
		try {
			DownloadRequest localDownloadRequest = new DownloadRequest();
			localDownloadRequest.isPost = true;
			String str1 = "" + str4;
			// If getCurrentUser() returns null, or the resource is null, the exception is caught
			// and passed to the callback as false with its text.
			String str2 = UserInfoManager.getInstance(this.screenSaverSetupManager.context).getUser().getUserId();
			String str3 = str1 + "&user_id=" + str2;
			// For example, query "a=1", user "u" and lock "9" give "a=1&user_id=u&lock_id=9".
			localDownloadRequest.postData = (str3 + "&lock_id=" + this.resource.getResourceId());
			localDownloadRequest.url = "http://www.screenlock.example/lock/goodForLock.json";
			localDownloadRequest.forceRefresh = true;
			localDownloadRequest.url = "http://www.screenlock.example/lock/goodForLock.json";
			localDownloadRequest.id = "http://www.screenlock.example/lock/goodForLock.json";
			localDownloadRequest.taskType = 1;
			localDownloadRequest.forceRefresh = true;
			// The server's reply goes to downloadCallback, not to callback. callback only hears of
			// failures thrown while building the task.
			DownloadManager.getInstance(this.screenSaverSetupManager.context).createTask(localDownloadRequest,
					this.downloadCallback);
			Log.i("wocao", "同意审核网址：" + "http://www.screenlock.example/lock/goodForLock.json");
		} catch (Exception localException) {
			this.callback.onResult(false, localException.toString());
			localException.printStackTrace();
		}
	}
};
