/*
 * Requests one page of a user's friend list, and every outcome reaches the caller's
 * ResultCallback. No network and a null user are each answered by a runnable posted to the main
 * thread, while a real request goes to DownloadManager with FriendsResponseCallback wrapping the
 * callback.
 */
package com.lf.mm.control.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.User;

public final class FriendsLoader {

	/**
	 * Package-private main-looper handler, so runnables posted on it run on the UI thread.
	 */
	Handler handler;

	private Context context;

	public FriendsLoader(Context callerContext) {
		handler = new Handler(Looper.getMainLooper());
		context = callerContext;
	}

	public final void loadFriends(User user, int page, int pageSize,
			ResultCallback callback) {
		boolean connected = NetWorkManager.getInstance(context)
				.isNetworkConnected();
		if (!connected)
			handler.post(new FriendsNoNetworkTask(this, callback));
		else if (user != null) {
			String userId = user.getUserId();
			Object url = (new StringBuilder(
					"http://app-server.example/money/friendGetByUserId.json"))
					.append("?my_id=");
			// start_page is an item offset, not a page index: page 2 with pageSize 20 sends
			// start_page=40.
			url = ((StringBuilder) (url)).append(userId)
					.append("&appKey=YOUR_APP_KEY").append("&start_page=")
					.append(page * pageSize).append("&size=").append(pageSize).toString();
			DownloadRequest request = new DownloadRequest();
			request.cacheable = true;
			request.tag = (new StringBuilder("getFriends"))
					.append(System.currentTimeMillis()).toString();
			request.id = (new StringBuilder("getFriends")).append(
					System.currentTimeMillis()).toString();
			request.url = ((String) (url));
			DownloadManager.getInstance(context).createTask(request,
					new FriendsResponseCallback(this, callback));
		} else
			handler.post(new FriendsEmptyTask(this, callback));
	}
}
