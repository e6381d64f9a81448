/*
 * Click handler for entries that promote an app. If the package on the entry's intent is
 * installed, it is launched. Otherwise, with a Wi-Fi signal, the file at the download_url extra is
 * fetched through DownloadScheduler, and analytics events are recorded under the ad_id extra at
 * start, finish, install and launch. Without a Wi-Fi signal the entry goes to EntryMatcherMyAds,
 * which shows the ad details.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadScheduler;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.R;

import java.io.InputStream;

public class EntryMatcherNotifyDownload extends DefaultEntryMatcher{

	public EntryMatcherNotifyDownload(Context ctx) {
		super(ctx);
	}

	@Override
	protected void toDo(final Context context,final Entry entry) {
		String pckName = entry.getIntent().getPackage();
		// Installed apps open directly and never reach the download branch.
		if (PushUtils.isAppInstalled(context,pckName)) {
			context.startActivity(PushUtils.getLaunchIntent(context, pckName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}else{
			// A positive Wi-Fi signal strength is the only test; any other result opens the
			// details screen instead.
			if(NetWorkManager.getInstance(context).getWifiSignalStrength() > 0){
				
				String url = entry.getIntent().getStringExtra("download_url"); 
				DownloadScheduler downloadScheduler = DownloadScheduler.getInstance(context);
				
				MultiFunDownload download = downloadScheduler.getDownload(url);
				download.setListener(new DownloadListener2() {
					// The ad id and module string are captured once, when the listener is created.
					String id = entry.getIntent().getStringExtra("ad_id");
					String module = context.getString(R.string(context, "module_ggtj"));
					
					@Override
					public void onDownloadRefresh(DownloadRequest request, int p) {
					}
					
					@Override
					public void onDownloadPause(DownloadRequest request) {
					}
					
					@Override
					public void onDownloadOver(int status, DownloadRequest request, InputStream input) {
						// Only status -3 records the finish event.
						if(status == -3)
						{
							DataCollector.getInstance(context).recordEvent(module, id, "ts_downover");
							DataCollector.getInstance(context);
							new StringBuilder(String.valueOf(id)).append("_ggxzcg");
						}
						
					}
					
					@Override
					public void onStartActivity(DownloadRequest request) {
						DataCollector.getInstance(context).recordOnceEvent(context.getString(R.string(context, "module_ggjh")), id,  "jh");
						// Records two once-only events: one keyed by the ad id, and one keyed by
						// the ad id plus _by, whose value carries the entry id.
						DataCollector.getInstance(context).recordOnceEvent(context.getString(R.string(context, "module_ggjh")), id + "_by", "jh_" + entry.getId());
					}
					
					@Override
					public void onDownloadStart(DownloadRequest request) {
						DataCollector.getInstance(context).recordEvent(module, id, "ts_downstart");
						DataCollector.getInstance(context);
						new StringBuilder(String.valueOf(id)).append("_ggxz");
					}
					
					@Override
					public void onInstall(DownloadRequest request) {
						DataCollector.getInstance(context).recordEvent(module, id, "ts_downinstalled");
						DataCollector.getInstance(context);
						new StringBuilder(String.valueOf(id)).append("_xz");
					}
				});
				// Unlike the ad path in Down, start is called whatever the download's current
				// status.
				download.start();
			}else{
				// EntryMatcherMyAds.goTo still checks the entry's status before it opens the
				// details screen.
				new EntryMatcherMyAds(mContext).goTo(context, entry);
			}
		}
	}

}
