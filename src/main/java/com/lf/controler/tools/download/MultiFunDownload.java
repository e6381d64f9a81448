package com.lf.controler.tools.download;

import android.content.Context;
import android.os.Environment;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.NetworkStateListener;
import com.lf.mm.control.money.PushUtils;

import java.io.File;
import java.io.InputStream;

/**
 * The download of one apk: kept in a file that is continued after a pause, installed when done if
 * auto install is on. Status: -10 nothing asked yet, 1 download now, 2 wait for wifi; a download
 * that waits for wifi (status 2 or wifi only, and no auto start) begins when wifi comes.
 */
public final class MultiFunDownload implements NetworkStateListener {

	private final Context context;
	private final String url;
	private String savePath;
	private String packageName;
	private boolean autoInstall = true;
	private boolean showNotification = true;
	private boolean wifiOnly = false;
	private boolean autoStart = true;
	private int status = -10;
	private volatile boolean running = false;
	private volatile boolean paused = false;
	private boolean waiting = false;
	private DownloadListener listener;
	private DownloadRequest request;

	MultiFunDownload(Context context, String url) {
		this.context = context;
		this.url = url;
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		this.savePath = new File(dir, AsyncEventProcessor.md5(url) + ".apk").getAbsolutePath();
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setAutoInstall(boolean autoInstall) {
		this.autoInstall = autoInstall;
	}

	/**
	 * Kept with the download; no notification is drawn by it.
	 */
	public final void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public final void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public final void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getStatus() {
		return status;
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * True when the file is there and is a whole apk.
	 */
	public final boolean isDownloaded() {
		return !running && new File(savePath).exists() && PushUtils.isPackageArchiveValid(context, savePath);
	}

	public final synchronized void start() {
		if (running) {
			return;
		}
		boolean onWifi = NetWorkManager.getInstance(context).getNetworkType() == 2;
		if ((status == 2 || wifiOnly) && !autoStart && !onWifi) {
			if (!waiting) {
				waiting = true;
				NetWorkManager.getInstance(context).addListener(this);
			}
			return;
		}
		if (status == -10) {
			status = 1;
		}
		running = true;
		if (paused && request != null) {
			paused = false;
			DownloadManager.getInstance(context).resume(url);
			return;
		}
		request = new DownloadRequest();
		request.url = url;
		request.id = url;
		request.tag = url;
		request.filePath = savePath;
		request.chunked = true;
		request.priority = 0;
		if (DownloadManager.getInstance(context).createTask(request, new ApkListener()) == null) {
			running = false;
		}
	}

	public final synchronized void pause() {
		if (running) {
			running = false;
			paused = true;
			DownloadManager.getInstance(context).pause(url);
		}
	}

	@Override
	public void onConnectivityChanged(boolean isConnected) {
		if (isConnected && waiting && NetWorkManager.getInstance(context).getNetworkType() == 2) {
			waiting = false;
			NetWorkManager.getInstance(context).removeListener(this);
			autoStart = true;
			start();
		}
	}

	/**
	 * Forwards the task's callbacks; a whole apk is installed when auto install is on.
	 */
	private final class ApkListener implements DownloadListener {

		@Override
		public void onDownloadStart(DownloadRequest req) {
			if (listener != null) {
				listener.onDownloadStart(req);
			}
		}

		@Override
		public void onDownloadRefresh(DownloadRequest req, int progress) {
			if (listener != null) {
				listener.onDownloadRefresh(req, progress);
			}
		}

		@Override
		public void onDownloadPause(DownloadRequest req) {
			if (listener != null) {
				listener.onDownloadPause(req);
			}
		}

		@Override
		public void onDownloadOver(int resultCode, DownloadRequest req, InputStream stream) {
			running = false;
			paused = false;
			if (listener != null) {
				listener.onDownloadOver(resultCode, req, stream);
			}
			if (resultCode == -3 && autoInstall && PushUtils.isPackageArchiveValid(context, savePath)) {
				PushUtils.installApk(context, savePath);
				if (listener instanceof DownloadListener2) {
					((DownloadListener2) listener).onInstall(req);
				}
			}
		}
	}
}
