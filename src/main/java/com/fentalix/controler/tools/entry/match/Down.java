/*
 * Download matcher. For task entries it downloads an APK into the public Downloads folder and
 * sends each download callback as a broadcast tagged with the app package and the task's hash
 * code. For ad entries it loads ad data by the ad_id extra and, on Wi-Fi with type set to wifi,
 * starts the ad's download and records analytics events at start, finish, install and launch.
 * Without a Wi-Fi signal the entry is handed to Open. Downloads are looked up by URL from the
 * shared DownloadScheduler.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadScheduler;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;
import com.fentalix.controler.tools.entry.ads.AdResultCallback;
import com.fentalix.controler.tools.entry.task.TaskEntry;
import com.fentalix.tool.R;

import java.io.File;
import java.io.InputStream;

/**
 * 下载应用匹配器
 */
public class Down extends DefaultEntryMatcher {
	/**
	 * Built once from mContext and reused for every ad lookup made by this matcher.
	 */
	private AdHandle daHandle;

	public Down(Context ctx) {
		// Passing the application context up means mContext, and so the AdHandle below, gets the
		// application context whatever the caller passes.
		super(ctx.getApplicationContext());
		daHandle = new AdHandle(mContext);
	}

	/**
	 * Only forwards to AdHandle.loadAd.
	 */
	private void getAdinfo(final String adid, AdResultCallback callback) {
		daHandle.loadAd(adid, callback);
	}

	/**
	 * 启动下载
	 * 
	 * @param context
	 * @param task
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void toDo(final Context context, final TaskEntry task) {
		DownloadScheduler downloadScheduler = DownloadScheduler.getInstance(context);
		final String url = task.getUrl();
		final MultiFunDownload download = downloadScheduler.getDownload(task.getUrl());
		String fileName = null;
		if (url.endsWith(".apk"))
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		else
			fileName = PushUtils.md5(url) + ".apk";
		download.setPackageName(task.getIntent().getPackage());
		download.setSavePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName);
		// Auto-install is turned off; onInstall below still relays install callbacks as
		// broadcasts.
		download.setAutoInstall(false);
		download.setListener(new DownloadListener2() {

			@Override
			public void onDownloadRefresh(DownloadRequest request, int p) {
				Intent in = new Intent("do.task.refresh");
				in.putExtra("tag", context.getPackageName());
				// Receivers tell tasks apart by task.hashCode() and tell apps apart by the tag
				// extra.
				in.putExtra("id", task.hashCode());
				in.putExtra("progress", p);
				context.sendBroadcast(in);
			}

			@Override
			public void onDownloadPause(DownloadRequest request) {
			}

			@Override
			public void onDownloadOver(int status, DownloadRequest request, InputStream input) {
				Intent in = new Intent("do.task.over");
				in.putExtra("tag", context.getPackageName());
				in.putExtra("id", task.hashCode());
				// isOk is true only when the status is -3; every other status is sent as false.
				in.putExtra("isOk", (status == -3 ? true : false));
				context.sendBroadcast(in);
			}

			@Override
			public void onStartActivity(DownloadRequest request) {
				Intent in = new Intent("do.task.startactivity");
				in.putExtra("tag", context.getPackageName());
				in.putExtra("id", task.hashCode());
				context.sendBroadcast(in);
			}

			@Override
			public void onDownloadStart(DownloadRequest request) {
				Intent in = new Intent("do.task.start");
				in.putExtra("tag", context.getPackageName());
				in.putExtra("id", task.hashCode());
				context.sendBroadcast(in);
			}

			@Override
			public void onInstall(DownloadRequest request) {
				Intent in = new Intent("do.task.install");
				in.putExtra("tag", context.getPackageName());
				in.putExtra("id", task.hashCode());
				context.sendBroadcast(in);
			}
		});
		download.start();
	}

	/**
	 * 广告下载图标点击处理方法
	 */
	@Override
	protected void toDo(final Context context, final Entry entry) {
		final NetWorkManager netWorkManager = NetWorkManager.getInstance(context);
		// This override has no try/catch, so missing extras, or a missing type extra further on,
		// throws out of goTo.
		final String adid = entry.getIntent().getExtras().getString("ad_id");
		// Without an ad_id the click does nothing.
		if (adid != null) {
			// A positive Wi-Fi signal strength is the only test here; any other result hands the
			// entry to Open.
			if (netWorkManager.getWifiSignalStrength() > 0) {
				// On Wi-Fi, only entries whose type extra is exactly wifi start a download; any
				// other type does nothing.
				if (entry.getIntent().getExtras().getString("type").equals("wifi")) {
					daHandle.loadAd(adid, new AdResultCallback() {

						@Override
						public void onResult(AdData adData, AdHandle adError) {
							if (adData != null) {
								DownloadScheduler downloadScheduler = DownloadScheduler.getInstance(mContext);
								// The download is keyed by the ad's download URL, not by the
								// entry.
								final MultiFunDownload download = downloadScheduler.getDownload(adData.getDownloadUrl());
								download.setListener(new DownloadListener2() {
									// The listener captures the ad id and the module string once,
									// when it is created.
									String id = adid;
									String module = context.getString(R.string(context, "module_ggtj"));

									@Override
									public void onDownloadRefresh(DownloadRequest request, int p) {
									}

									@Override
									public void onDownloadPause(DownloadRequest request) {
									}

									@Override
									public void onDownloadOver(int status, DownloadRequest request, InputStream input) {
										if (status == -3) {
											DataCollector.getInstance(context).recordEvent(module, id, "ts_downover");
											DataCollector.getInstance(context);
											new StringBuilder(String.valueOf(id)).append("_ggxzcg");
										}
									}

									@Override
									public void onStartActivity(DownloadRequest request) {
										DataCollector.getInstance(context).recordOnceEvent(context.getString(R.string(context, "module_ggjh")), id, "jh");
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
								// Starts only when the download reports status -10. For any other
								// status the listener is still replaced but start is not called.
								if (download.getStatus() == -10) {
									download.start();
								}
							}
						}
					});
				}
			} else {
				// Open is built with the application context but launches through the caller's
				// context.
				new Open(mContext).goTo(context, entry);
			}
		}
	}
}
