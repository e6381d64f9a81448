/*
 * Passes download events from the download library to the detail activity. Each event updates
 * shared fields, posts an arg1 code for ProgressHandler to render and then calls the matching
 * activity hook, so subclasses such as TTPlayerActivity can react. Statistics go through
 * DataCollector, guarded by isFirstRecord checks.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.os.Message;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.R;

import java.io.InputStream;

/**
 * 外部下载过程中状况监听
 */
final class DownloadEventListener implements DownloadListener2 {
	
	private BaseDetailDaActivity activity;
	private final Context context;
	
	DownloadEventListener(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final void onDownloadOver(int resultCode, DownloadRequest request, InputStream stream) {
		// Only result code -3 counts as finished (arg1 3, the "over" text); any other code counts
		// as failure (arg1 8, the error text). Both cases clear requested, so DetailButtonListener
		// no longer treats the download as requested.
		if(resultCode == -3){
			activity.requested = false;
			Message msg = new Message();
			msg.arg1 = 3;
			activity.handler.sendMessage(msg);
			if(activity.isFirstRecord(context, "downover")){
				//收集下载完成的统计
				DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sdownover");
			}
		}else{
			activity.requested = false;
			Message msg = new Message();
			msg.arg1 = 8;
			activity.handler.sendMessage(msg);
			if(activity.isFirstRecord(context, "downfail")){
				//收集下载失败的统计
				DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sdownfail");
			}
		}
		activity.onDownloadOver(resultCode);
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
		Message msg = new Message();
		msg.arg1 = 4;
		activity.handler.sendMessage(msg);
		activity.onDownloadPause();
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int percent) {
		Message msg = new Message();
		msg.arg1 = 5;
		// arg2 carries the percentage, which ProgressHandler prints as " (42%) " for a percent of
		// 42.
		msg.arg2 = percent;
		activity.handler.sendMessage(msg);
		activity.onDownloadRefresh(percent);
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		// Each start event hands the activity's autoOpen flag to the download.
		activity.download.setAutoInstall(activity.autoOpen);
		activity.onDownloadStart();
		if(activity.isFirstRecord(context, "downstart")){
			//下载开始的收集
			DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sdownstart");
		}
	}
	
	@Override
	public final void onStartActivity(DownloadRequest request) {
		// When the library reports that an activity is being started, the detail page closes
		// itself.
		activity.finish();
	}

	@Override
	public final void onInstall(DownloadRequest request) {
		if(activity.isFirstRecord(context, "downinstalled")){
			//安装完成后收集
			DataCollector.getInstance(activity.context).recordEvent(activity.context,activity.adId,"sdowninstalled");
			// On this guarded path a second event is recorded, with the group id read from the
			// "module_ggjh" string and the action "jh".
			String groupId = activity.context.getString(R.string(activity.context, "module_ggjh"));
			DataCollector.getInstance(activity.context).recordEvent(groupId, activity.adId, "jh");
		}
		activity.onInstall();
	}
}
