// Stand-in for the DianLe offer-wall SDK (com.hualfling.DevInit); no registry serves it.
// There is no offer wall behind it: it lists no offers and no task progress, so nothing earns points.
package com.hualfling;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DevInit {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static String appKey;

	public static void initGoogleContext(Activity activity, String key) {
		appKey = key;
	}

	public static void getList(Context context, int page, int count, final GetAdListListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.getAdListSucceeded(new ArrayList());
			}
		});
	}

	public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.getAdListSucceeded(new ArrayList());
			}
		});
	}
}
