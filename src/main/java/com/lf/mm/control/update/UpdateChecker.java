package com.lf.mm.control.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.DownloadScheduler;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

import android.widget.Toast;

import java.io.InputStream;

import java.io.File;

public final class UpdateChecker {
	Handler handler;
		private Context context;

	public UpdateChecker(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public final void checkUpdate(ResultCallback resultCallback) {
		Object obj = context.getResources().getString(
				R.string(context, "upadta_check"));
		obj = (new StringBuilder(String.valueOf(((String) (obj)))))
				.append("?appKey=").append("YOUR_APP_KEY").toString();
		DownloadRequest downloadrequest = new DownloadRequest();
		downloadrequest.cacheable = true;
		downloadrequest.tag = (new StringBuilder("checkUpdate")).append(
				System.currentTimeMillis()).toString();
		downloadrequest.id = (new StringBuilder("checkUpdate")).append(
				System.currentTimeMillis()).toString();
		downloadrequest.url = ((String) (obj));
		Log.d("UpdateImpl", (new StringBuilder("checkUpdate--->"))
				.append(downloadrequest.url).toString());
		DownloadManager.getInstance(context).createTask(downloadrequest,
				new UpdateCallback(this, resultCallback));
	}

	public final void downloadApk(UpdateInfo updateinfo,
			DownloadListener2 downloadlistener) {
		String s2 = updateinfo.getUrl();
		String s;
		if (s2.endsWith(".apk"))
			s = s2.substring(s2.lastIndexOf("/") + 1, s2.length());
		else
			s = (new StringBuilder(String.valueOf(AsyncEventProcessor.md5(s2))))
					.append(".apk").toString();
		s = (new StringBuilder(String.valueOf(Environment
				.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS))))
				.append(File.separator).append(s).toString();
		File file = new File(s);
		// An already downloaded apk is installed right away
		if (PushUtils.isPackageArchiveValid(context, file.getAbsolutePath())) {
			PushUtils.installApk(context, file.getAbsolutePath());
			if (downloadlistener != null)
				downloadlistener.onDownloadOver(-3, null, null);
		} else {
			s = file.getAbsolutePath();
			MultiFunDownload multifundownload = DownloadScheduler.getInstance(
					context).getDownload(s2);
			multifundownload.setSavePath(s);
			multifundownload.setShowNotification(false);
			multifundownload.setAutoInstall(false);
			multifundownload.setListener(downloadlistener);
			multifundownload.start();
		}
	}

	/**
	 * Checks for a newer build; when the server names one, its apk is downloaded and then
	 * installed. notifyLatest shows a toast when there is none, silent leaves out the toast
	 * that the download starts.
	 */
	public final void checkUpdate(final boolean notifyLatest, final boolean silent, final String currentVersion) {
		checkUpdate(new ResultCallback() {

			@Override
			public void onSuccess(Object result) {
				final UpdateInfo info = (UpdateInfo) result;
				if (!silent) {
					Toast.makeText(context, "发现新版本，正在下载", Toast.LENGTH_SHORT).show();
				}
				downloadApk(info, new DownloadListener2() {

					@Override
					public void onDownloadStart(DownloadRequest request) {
					}

					@Override
					public void onDownloadRefresh(DownloadRequest request, int progress) {
					}

					@Override
					public void onDownloadPause(DownloadRequest request) {
					}

					@Override
					public void onDownloadOver(int status, DownloadRequest request, InputStream in) {
						// request is null when the apk was already there and has been installed.
						if (status == -3 && request != null) {
							PushUtils.installApk(context, request.filePath);
						}
					}

					@Override
					public void onStartActivity(DownloadRequest request) {
					}

					@Override
					public void onInstall(DownloadRequest request) {
					}
				});
			}

			@Override
			public void onFailure(int code, String message) {
				if (notifyLatest) {
					Toast.makeText(context, "当前已是最新版本 " + currentVersion, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
