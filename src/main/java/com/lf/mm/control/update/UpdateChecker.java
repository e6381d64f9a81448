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

import android.content.Intent;

import java.io.InputStream;

import java.io.File;

public final class UpdateChecker {
	/** The build the last check found, for the download that the user starts later. */
	private static UpdateInfo found;

	Handler handler;
		private Context context;

	public UpdateChecker(Context context) {
		this.context = context.getApplicationContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public final void checkUpdate(ResultCallback resultCallback) {
		Object url = context.getResources().getString(
				R.string(context, "upadta_check"));
		url = (new StringBuilder(String.valueOf(((String) (url)))))
				.append("?appKey=").append("YOUR_APP_KEY").toString();
		DownloadRequest request = new DownloadRequest();
		request.cacheable = true;
		request.tag = (new StringBuilder("checkUpdate")).append(
				System.currentTimeMillis()).toString();
		request.id = (new StringBuilder("checkUpdate")).append(
				System.currentTimeMillis()).toString();
		request.url = ((String) (url));
		Log.d("UpdateImpl", (new StringBuilder("checkUpdate--->"))
				.append(request.url).toString());
		DownloadManager.getInstance(context).createTask(request,
				new UpdateCallback(this, resultCallback));
	}

	public final void downloadApk(UpdateInfo info,
			DownloadListener2 listener) {
		String apkUrl = info.getUrl();
		String path;
		if (apkUrl.endsWith(".apk"))
			path = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
		else
			path = (new StringBuilder(String.valueOf(AsyncEventProcessor.md5(apkUrl))))
					.append(".apk").toString();
		path = (new StringBuilder(String.valueOf(Environment
				.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS))))
				.append(File.separator).append(path).toString();
		File file = new File(path);
		// An already downloaded apk is installed right away
		if (PushUtils.isPackageArchiveValid(context, file.getAbsolutePath())) {
			PushUtils.installApk(context, file.getAbsolutePath());
			if (listener != null)
				listener.onDownloadOver(-3, null, null);
		} else {
			path = file.getAbsolutePath();
			MultiFunDownload download = DownloadScheduler.getInstance(
					context).getDownload(apkUrl);
			download.setSavePath(path);
			download.setShowNotification(false);
			download.setAutoInstall(false);
			download.setListener(listener);
			download.start();
		}
	}

	/**
	 * SettingsActivity's check. The answer goes out as the broadcasts its receiver waits for, each
	 * with "isauto": "screen_has_update" with the news as "id" (its dialog's update button calls
	 * downloadUpdate), "screen_no_update" when the server names no build (data is empty) or the
	 * build of currentVersion, else "screen_check_uodate_fail". With silent a found build is
	 * downloaded without asking.
	 */
	public final void checkUpdate(final boolean isAuto, final boolean silent, final String currentVersion) {
		checkUpdate(new ResultCallback() {

			@Override
			public void onSuccess(Object result) {
				UpdateInfo info = (UpdateInfo) result;
				if (info.getVersion().equals(currentVersion)) {
					send(new Intent("screen_no_update"), isAuto);
					return;
				}
				found = info;
				if (silent) {
					downloadUpdate();
				} else {
					send(new Intent("screen_has_update").putExtra("id", info.getInfo()), isAuto);
				}
			}

			@Override
			public void onFailure(int code, String message) {
				send(new Intent(code == -5 ? "screen_no_update" : "screen_check_uodate_fail"), isAuto);
			}
		});
	}

	private void send(Intent intent, boolean isAuto) {
		context.sendBroadcast(intent.putExtra("isauto", isAuto));
	}

	/**
	 * Downloads the build the last check found. Progress goes out as "screen_update_progress"
	 * ("value" in percent), the end as "screen_download_end" followed by the install, a failure as
	 * "screen_update_download_err".
	 */
	public final void downloadUpdate() {
		if (found == null) {
			return;
		}
		downloadApk(found, new DownloadListener2() {

			@Override
			public void onDownloadStart(DownloadRequest request) {
			}

			@Override
			public void onDownloadRefresh(DownloadRequest request, int progress) {
				context.sendBroadcast(new Intent("screen_update_progress").putExtra("value", String.valueOf(progress)));
			}

			@Override
			public void onDownloadPause(DownloadRequest request) {
			}

			@Override
			public void onDownloadOver(int status, DownloadRequest request, InputStream in) {
				// request is null when the apk was already there and has been installed.
				if (status != -3) {
					context.sendBroadcast(new Intent("screen_update_download_err"));
				} else if (request != null) {
					context.sendBroadcast(new Intent("screen_download_end"));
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
}
