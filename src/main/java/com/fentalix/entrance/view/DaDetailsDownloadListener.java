/*
 * Turns download callbacks from the details page into messages for the activity's handler and
 * records download and install events. Each callback builds a fresh Message whose arg1 holds a
 * state code, and arg2 carries the progress on refresh. The start, finish, failure and install
 * paths also record an event, keyed by the tag plus the ad id, when isFirstRecord allows.
 */
package com.fentalix.entrance.view;

import android.os.Message;

import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.R;

import java.io.InputStream;

/** 专用的下载监听器 */
final class DaDetailsDownloadListener implements DownloadListener2
{
	private DaDetailsActivity activity;
	
	/** 构造 */
	DaDetailsDownloadListener(DaDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDownloadOver(int resultCode, DownloadRequest downloadRequest, InputStream input)
	{
		// Result code -3 takes the finished path and sends code 3; every other result takes the
		// failure path and sends code 8.
		if (resultCode == -3)
		{
			Message msg = new Message();
			msg.arg1 = 3;
			activity.handler.sendMessage(msg);
			
			// 文件下载完成;
			String requestId = activity.adData.getId();
			String daDownCam = "cdownover";
			
			// The check key is the tag followed by the ad id, e.g. "cdownover" plus id "17" gives
			// "cdownover17". The event is recorded only when isFirstRecord returns true.
			if (activity.isFirstRecord(activity.context, daDownCam + requestId))
			{
				DataCollector.getInstance(activity.context).recordEvent(activity.moduleName, activity.adData.getId(), daDownCam);
			}
		} else
		{
			Message msg = new Message();
			msg.arg1 = 8;
			activity.handler.sendMessage(msg);

			// 文件下载失败;
			String requestId = activity.adData.getId();
			String daDownCam = "cdownfail";

			if (activity.isFirstRecord(activity.context, daDownCam + requestId))
			{
				DataCollector.getInstance(activity.context).recordEvent(activity.moduleName, activity.adData.getId(), daDownCam);
			}
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest downloadRequest)
	{
		Message msg = new Message();
		msg.arg1 = 4;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest downloadRequest, int progress)
	{
		Message msg = new Message();
		msg.arg1 = 5;
		// The progress value passes through unchanged in arg2.
		msg.arg2 = progress;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onDownloadStart(DownloadRequest downloadRequest)
	{
		Message msg = new Message();
		msg.arg1 = 2;
		activity.handler.sendMessage(msg);

		// 文件下载开始;
		String requestId = activity.adData.getId();
		String daDownCam = "cdownstart";

		if (activity.isFirstRecord(activity.context, daDownCam + requestId))
		{
			DataCollector.getInstance(activity.context).recordEvent(activity.moduleName, activity.adData.getId(), daDownCam);
		}
	}
	
	@Override
	public final void onStartActivity(DownloadRequest downloadRequest)
	{
		
	}

	@Override
	public void onInstall(DownloadRequest downloadRequest)
	{
		// 软件安装;
			String requestId = activity.adData.getId();
			String installCam = "downinstalled";
			
			// The once-check key uses "downinstalled" while the recorded tag is "cdowninstalled",
			// so the install check is kept under a key separate from the event name.
			if (activity.isFirstRecord(activity.context, installCam + requestId))
			{
				DataCollector.getInstance(activity.context).recordEvent(activity.moduleName, requestId, "cdowninstalled");
				
				String moduleName = activity.context.getString(R.string(activity.context, "module_ggjh"));
				String entryId = activity.getIntent().getStringExtra("entry_id");
				// Without an "entry_id" extra, "-1" is used as the entry id.
				if(entryId == null)
				{
					entryId = "-1";
				}
				
				// For ad id "17" and no entry id, one event records "jh" under "17" and the next
				// records "jh_-1" under "17_by".
				DataCollector.getInstance(activity.context).recordOnceEvent(moduleName, requestId, "jh");
				// 带入口 id 的安装统计;
				DataCollector.getInstance(activity.context).recordOnceEvent(moduleName, requestId + "_by", "jh" + "_" + entryId );
				DataCollector.getInstance(activity.context);
				
				// The ad is told it was installed only on the first recorded install for its id.
				activity.adData.onInstalled();
			}
	}
}
