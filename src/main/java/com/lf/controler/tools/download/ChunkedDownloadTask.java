package com.lf.controler.tools.download;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 断点续传下载任务: a file that is partly there is continued from its end (http Range); the part
 * stays when the download stops, so the next request goes on from it.
 */
final class ChunkedDownloadTask extends DownloadTask {

	public ChunkedDownloadTask(Context context, DownloadRequest request, DownloadListener listener,
			TaskManager manager) {
		super(context, request, listener, manager);
	}

	@Override
	public final void run() {
		File file = null;
		InputStream inputStream = null;
		int resultCode = -3;
		try {
			if (filePath != null && !"".equals(filePath.trim())) {
				synchronized (FileStore.class) {
					file = FileStore.getFile(filePath);
				}
				offset = file.length();
			}
			HttpURLConnection connection = createConnection();
			if (connection == null) {
				resultCode = -5;
			} else {
				int responseCode = connection.getResponseCode();
				if (responseCode == 416) {
					// The file is already whole.
					inputStream = new java.io.FileInputStream(file);
				} else if (responseCode >= 500) {
					resultCode = -4;
				} else if (responseCode >= 400) {
					resultCode = -5;
				} else {
					listener.onDownloadStart(request);
					boolean append = responseCode == 206;
					inputStream = writeStream(connection.getInputStream(), file, true, append);
				}
			}
		} catch (InterruptedException e) {
			resultCode = -7;
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = -5;
		} finally {
			if (file != null && file.length() == 0) {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (java.io.IOException e) {
						e.printStackTrace();
					}
				}
				if (resultCode == -3) {
					resultCode = -5;
				}
				file.delete();
			}
			setResultCode(resultCode);
			listener.onDownloadOver(resultCode, request, resultCode == -3 ? inputStream : null);
		}
		running = false;
		manager.onTaskFinished(this);
	}
}
