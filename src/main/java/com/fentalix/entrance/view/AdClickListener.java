/*
 * Handles a click on the ad's download button. When no download is in progress it starts one;
 * otherwise it pauses only if pausing is allowed, updating the activity's flags, progress bar and
 * button label and recording click events.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.tool.R;

/** 广告点击监听器 */
final class AdClickListener implements View.OnClickListener
{
	private EntranceDaActivity activity;
	
	AdClickListener(EntranceDaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		int networkType = NetWorkManager.getInstance(activity.getApplicationContext()).getNetworkType();
		// Network type 2 is what this code treats as wifi.
		activity.isWifi = networkType == 2;
		// 下载中再次点击时是否暂停
		boolean canPause = activity.isLargeFile || networkType != 2;
		int downloadState = AdManager.getInstance(activity).getDownloadState();
		
		// With state 0 or more and pausing not allowed, as on network type 2 with a small file,
		// the click returns with nothing recorded; a pause records "clickpaush" and then also
		// "click".
		if(downloadState >= 0)
		{
			if(!canPause)
			{
				return;
			} else
			{
				activity.downloading = false;
				AdManager.getInstance(activity).pauseDownload();
				if (activity.adProgressBar != null)
				{
					activity.adProgressBar.setVisibility(View.GONE);
				}
				
				if (networkType == 2)
				{
					((TextView) (activity.adView.getView().findViewById(R.id(activity, "ad_app_down")))).setText("开始体验>>");
				} else
				{
					((TextView) (activity.adView.getView().findViewById(R.id(activity, "ad_app_down")))).setText("开始下载>>");
				}
				
				String moduleName = activity.getString(R.string(activity, "module_ggtj"));
				DataCollector.getInstance(activity).recordEvent(moduleName, AdManager.getInstance(activity).getAdData().getId(), "clickpaush");
			}
		} else
		{
			AdManager.getInstance(activity).startDownload();
		}
		String moduleName = activity.getString(R.string(activity, "module_ggtj"));
		DataCollector.getInstance(activity).recordEvent(moduleName, AdManager.getInstance(activity).getAdData().getId(), "click");
	}
}
