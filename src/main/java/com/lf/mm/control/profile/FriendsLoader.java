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

	Handler handler;

	private Context context;

	public FriendsLoader(Context context1) {
		handler = new Handler(Looper.getMainLooper());
		context = context1;
	}

	public final void loadFriends(User user, int i, int j,
			ResultCallback resultcallback1) {
		boolean flag = NetWorkManager.getInstance(context)
				.isNetworkConnected();
		if (!flag)
			handler.post(new FriendsNoNetworkTask(this, resultcallback1));
		else if (user != null) {
			String s = user.getUserId();
			Object obj = (new StringBuilder(
					"http://app-server.example/money/friendGetByUserId.json"))
					.append("?my_id=");
			obj = ((StringBuilder) (obj)).append(s)
					.append("&appKey=YOUR_APP_KEY").append("&start_page=")
					.append(i * j).append("&size=").append(j).toString();
			DownloadRequest downloadrequest = new DownloadRequest();
			downloadrequest.cacheable = true;
			downloadrequest.tag = (new StringBuilder("getFriends"))
					.append(System.currentTimeMillis()).toString();
			downloadrequest.id = (new StringBuilder("getFriends")).append(
					System.currentTimeMillis()).toString();
			downloadrequest.url = ((String) (obj));
			DownloadManager.getInstance(context).createTask(downloadrequest,
					new FriendsResponseCallback(this, resultcallback1));
		} else
			handler.post(new FriendsEmptyTask(this, resultcallback1));
	}
}
