package com.lf.controler.tools.download;

import com.fentalix.tool.ServerUrl;
import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 简单下载任务: reads the url as it is (no http status), into the file or into memory.
 */
final class SimpleDownloadTask extends DownloadTask {

	public SimpleDownloadTask(Context context, DownloadRequest request, DownloadListener listener,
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
			}
			if (request.url == null || "".equals(request.url.trim())) {
				resultCode = -5;
			} else {
				InputStream connectionStream = ServerUrl.url(request.url).openConnection().getInputStream();
				listener.onDownloadStart(request);
				inputStream = writeStream(connectionStream, file, true, false);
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
			}
			if (resultCode != -3 && file != null) {
				file.delete();
			}
			setResultCode(resultCode);
			listener.onDownloadOver(resultCode, request, resultCode == -3 ? inputStream : null);
		}
		running = false;
		manager.onTaskFinished(this);
	}
}
