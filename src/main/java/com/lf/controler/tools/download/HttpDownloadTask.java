/*
 * Runs an HTTP download and reports the outcome to the listener from the finally block, then tells
 * the manager it is done. It resolves the target file from filePath, opens a connection, maps the
 * response status to a result code and passes the response stream to writeStream.
 */
package com.lf.controler.tools.download;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class HttpDownloadTask extends DownloadTask {
	private int retryCount = 0;

	/**
	 * 创建HTTP下载任务.
	 *
	 * @param context 应用上下文
	 * @param request 下载任务请求信息
	 * @param listener 下载监听器
	 * @param manager 任务管理器
	 */
	public HttpDownloadTask(Context context, DownloadRequest request, DownloadListener listener,
			TaskManager manager) {
		super(context, request, listener, manager);
	}

	@Override
	public final void run()
	{
		File file = null;
		// -3 survives only when writeStream returns normally and the file is missing or non-empty;
		// every other exit assigns a different code before finally runs.
		int resultCode = -3;
		while (true) {
			InputStream inputStream = null;
			try {
				if (filePath != null && !"".equals(filePath.trim())) {
					// Locking on the FileStore class serializes file lookup across all tasks.
					synchronized (FileStore.class) {
						file = FileStore.getFile(filePath);
					}
				}
				HttpURLConnection connection = createConnection();
				// Early exits still pass through finally, which reports the code and deletes the
				// file.
				if (connection == null) {
					resultCode = -5;
					Log.d("bbb", "DOWNLOAD_ERR..1");
					break;
				}
				int responseCode = connection.getResponseCode();
				// The checks go from the top down, so 5xx maps to -4, only 4xx reaches the -5
				// branch, and anything below 400 goes on to read the body.
				if (responseCode >= 500) {
					resultCode = -4;
					connection.disconnect();
					break;
				}
				if (responseCode >= 400) {
					resultCode = -5;
					Log.d("bbb", "DOWNLOAD_ERR..2");
					connection.disconnect();
					break;
				}
				InputStream connectionStream = connection.getInputStream();
				listener.onDownloadStart(request);
				inputStream = writeStream(connectionStream, file, true, false);
				break;
			} catch (InterruptedException e) {
				resultCode = -7;
				e.printStackTrace();
				break;
			} catch (Exception e) {
				if (++retryCount >= 0) {
					resultCode = -5;
					Log.d("bbb", "DOWNLOAD_ERR..3" + e.toString());
					e.printStackTrace();
					break;
				}
				resultCode = -6;
				SystemClock.sleep(500);
			} finally {
				// 每次尝试结束都回报结果，结果码不为-3时删除文件
				if (file != null && file.length() == 0 && resultCode == -3) {
					Log.d("bbb", "DOWNLOAD_ERR..4");
					resultCode = -5;
				}
				if (resultCode != -3 && file != null) {
					file.delete();
				}
				setResultCode(resultCode);
				listener.onDownloadOver(resultCode, request, inputStream);
			}
		}
		// Runs after the loop exits, and then the manager is notified so it can drop this task and
		// start a waiting one.
		running = false;
		manager.onTaskFinished(this);
	}
}
