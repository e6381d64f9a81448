/*
 * Toggles the details page download on click. A running download is paused only when pausing is
 * allowed, and any other state starts it. Each action records its event when isFirstRecord allows,
 * keyed by the tag plus the ad id.
 */
package com.fentalix.entrance.view;

import android.view.View;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;

/** 详情页点击监听器 */
final class DaDetailsClickListener implements View.OnClickListener
{
	private DaDetailsActivity activity;
	
	DaDetailsClickListener(DaDetailsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		int networkType = NetWorkManager.getInstance(activity.context)
				.getNetworkType();
		activity.isWifi = networkType == 2;
		// 下载中再次点击时是否暂停
		boolean canPause = activity.isLargeFile || networkType != 2;
		
		// While running on network type 2 with a small file, the click does nothing.
		if (activity.downloadController.isRunning())
		{
			if (canPause)
			{
				activity.downloadController.pause();
				if (activity.progressBar != null)
				{
					activity.progressBar.setVisibility(View.GONE);
				}
				
				String daDownCam = "cclickpaush"; // 点击事件
				
				// For ad id "17" the key is "cclickpaush17", kept apart from the start key
				// "cclick17".
				if (activity.isFirstRecord(activity.context, daDownCam + activity.adData.getId()))
				{
					DataCollector.getInstance(activity.context).recordEvent(activity.moduleName, activity.adData.getId(), daDownCam);
				}
			}
		} else
		{
			activity.downloadController.start();
			String daDownCam = "cclick"; // 点击事件
			
			if (activity.isFirstRecord(activity.context, daDownCam + activity.adData.getId()))
			{
				DataCollector.getInstance(activity.context).recordEvent(activity.moduleName, activity.adData.getId(), daDownCam);
			}
		}
	}
}
