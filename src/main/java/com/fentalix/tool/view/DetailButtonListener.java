/*
 * Handles clicks on the detail page's download button by reading and changing the activity's
 * shared download state. A click must pass a 1.5 second debounce and the activity's onButtonClick
 * hook. With no network it shows the no-network dialog. Otherwise it requests the ad if it has not
 * loaded yet, releases a waiting download, pauses a running one, or starts a stopped one.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.view.View;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.R;

/**
 * 详情页按钮的监听事件
 */
final class DetailButtonListener implements View.OnClickListener {
	
	private BaseDetailDaActivity activity;
	private final Context context;
	
	DetailButtonListener(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		long now = System.currentTimeMillis();
		// 1.5秒内的重复点击忽略
		if (now - activity.lastClickTime < 1500L) {
			return;
		}
		activity.lastClickTime = now;
		activity.onButtonClick();
		if(activity.isFirstRecord(context, "click")){
			//按钮点击的收集
			DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sclick");
		}
		int networkType = NetWorkManager.getInstance(activity.context).getNetworkType();
		if (networkType == 0) {
			// 无网络提示该对话框
			activity.showNoNetDialog(activity.context);
			if(activity.isFirstRecord(context, "clickshownonet")){
				DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sclickshownonet");
			}
		} else {
			activity.wifiConnected = networkType==2;
			if (activity.adData == null) {
				// 如果还未获取到广告
				activity.requestData(activity.adId, activity.context);
				activity.requested = true;
			} else if (activity.wifiDown && activity.requested) {
				activity.download.setStatus(1);
				activity.wifiDown = false;
				activity.download.setAutoStart(true);
			} else {
				activity.wifiDown = false;
				if (activity.download.isRunning()) {
					// A running download is paused only when the network type is not 2; on type 2
					// the click leaves it running.
					if (networkType != 2) {
						activity.download.pause();
						if(activity.isFirstRecord(context, "clickpaush")){
							DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sclickpaush");
						}
					}
				} else {
					if (!activity.download.isDownloaded()) {
						activity.download.setAutoStart(true);
					}
					activity.download.setStatus(1);
					activity.download.start();
					
					activity.buttonText.setText(R.string(activity.context, "detail_da_prepare"));
				}
			}
		}
	}
	
}
