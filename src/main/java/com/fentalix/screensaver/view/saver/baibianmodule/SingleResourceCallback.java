/*
 * Handles the result of one item download. On success it moves to the next list index, so each
 * finished item starts the next until the last item posts a SuccessNotifier. A failure at any item
 * stops the chain and posts an ErrorNotifier with that item's index.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class SingleResourceCallback extends DownloadListener {
	final BaiBianDownloadCenter center;
	private final Context context;
	private final int index;
	private final ArrayList list;
	private final int count;
	private final DownloadListener callback;

	SingleResourceCallback(BaiBianDownloadCenter baiBianDownloadCenter, Context context, int start, ArrayList sa,
						   int size, DownloadListener downloadCallback) {
		this.center = baiBianDownloadCenter;
		this.context = context;
		this.index = start;
		this.list = sa;
		this.count = size;
		this.callback = downloadCallback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String resultData, String msg) {
		if(msg.equals("success")) {
			Log.d("devceshi", "单个百变资源下载成功");
			SharedPreferences preferences = context.getSharedPreferences("download_module", Context.MODE_PRIVATE);
			int increase = preferences.getInt("singlebgresincrease", 0);
			increase += 1;
			Log.d("devceshi","单个资源下载成功自增长-->" + increase);
			// Raising singlebgresincrease gives the next item its own numbered folder in
			// downloadSingleResource.
			preferences.edit().putInt("singlebgresincrease", increase).commit();

			int currentdownIndex = index;
			Log.d("devceshi", "currentdownIndex--->" + currentdownIndex);
			Log.d("devceshi", "list...size()--->" + (this.list.size()-1));

			// For example, with 20 items, indexes 0 to 18 start the next item and index 19 ends
			// the run.
			if(currentdownIndex < (this.list.size() - 1)) {
				Log.d("devceshi", "递归起来..");
				Log.d("devceshi", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				int start = ++currentdownIndex;
				center.downloadSingleResource(context, list, count, start, callback);
			} else {
				center.handler.post(new SuccessNotifier(this, callback));
				// The request asks for 20 items per page; a shorter list hands the page counter to
				// PushUtils.resetChangeBgIncrease.
				if(this.list.size() < 20) {
					PushUtils.resetChangeBgIncrease(context);
					Log.d("BaiBianDownloadCenter", "########重置请求自增长...");
				}
			}

		} else {
			center.handler.post(new ErrorNotifier(this, callback, context, index));
		}
	}

}
