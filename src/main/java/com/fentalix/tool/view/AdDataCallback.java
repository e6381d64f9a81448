/*
 * Receives the result of an ad request and writes it into fields of the owning
 * BaseDetailDaActivity (adData, download, wifiDown, requested, wifiConnected). It reports progress
 * to the activity's handler as Message arg1 codes, which ProgressHandler turns into button text, a
 * dialog or a toast. On success it looks up the download for the ad's URL, attaches the activity's
 * listener and starts the download if one was already requested or is waiting. On failure it posts
 * code 7 when the network type is not 0, and code 6 otherwise.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.os.Message;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadScheduler;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;

/**
 * 获取广告的回调
 */
final class AdDataCallback implements com.fentalix.controler.tools.entry.ads.AdResultCallback {
	
	private BaseDetailDaActivity activity;
	private final Context context;
	
	AdDataCallback(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final void onResult(AdData adData, AdHandle e) {
		if (adData != null) {
			// 如果返回结果不为空
			activity.adData = adData;
			// The download comes from the shared DownloadScheduler by URL, so its status and
			// running state can reflect earlier work on the same URL.
			activity.download = DownloadScheduler.getInstance(activity.context).getDownload(activity.adData.getDownloadUrl());
			activity.download.setWifiOnly(false);
			// Status 2 sets wifiDown and status 1 clears it; any other status leaves the flag as
			// it was.
			if (activity.download.getStatus() == 2) {
				activity.wifiDown = true;
			} else if (activity.download.getStatus() == 1) {
				activity.wifiDown = false;
			}
			// arg1 1 makes ProgressHandler show the downloading text.
			if (activity.download.isRunning()) {
				Message msg = new Message();
				msg.arg1 = 1;
				activity.handler.sendMessage(msg);
				activity.onDownloading();
			}
			// 注册下载过程中的状态监听
			activity.download.setListener(activity.downloadListener);
			if (activity.requested || activity.wifiDown) {
				// 已请求过下载或等待wifi时，开始下载
				if(NetWorkManager.getInstance(activity.context).getNetworkType()!=2){
					activity.wifiConnected = false;
				}
				if (activity.wifiDown) {
					// A waiting download has auto-start turned off, and one still at status 0 is
					// moved to status 2 before start() is called.
					activity.download.setAutoStart(false);
					if (activity.download.getStatus() == 0) {
						activity.download.setStatus(2);
					}
				}
				activity.requested = true;
				activity.download.start();
				//收集自动下载的统计
				if(activity.isFirstRecord(context, "downwifiauto")){
					DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sdownwifiauto");
				}
				Message msg = new Message();
				msg.arg1 = 2;
				activity.handler.sendMessage(msg);
			}
			//收集获取广告信息的统计
			if(activity.isFirstRecord(context, "getadinfo")){
				DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sgetadinfo");
			}
			if (activity.bgLoading) {
				// 绑定广告数据
				BaseDetailDaActivity.loadAdImage(activity, adData);
			}
		} else {
			int networkT = NetWorkManager.getInstance(activity.context).getNetworkType();
			//收集获取广告信息失败的统计
			if(activity.isFirstRecord(context, "getadinfofail" + networkT)){
				// The network type is part of the event key, so type 0 gives "sgetadinfofail0" and
				// failures are counted per network type.
				DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sgetadinfofail" + networkT);
			}
			// 有网络时提示网络异常，无网络时提示用户打开网络
			if(networkT != 0){
				Message msg = new Message();
				msg.arg1 = 7;
				activity.handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.arg1 = 6;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
