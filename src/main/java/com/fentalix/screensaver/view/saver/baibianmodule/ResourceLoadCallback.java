/*
 * Receives the component list response. On success it parses the stream into ScreenAssembly items
 * and starts the sequential item downloads at the saved download_finished_index. On failure it
 * posts a FailureNotifier; page and count are only logged.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceLoadCallback extends TaskBase {
	private BaiBianDownloadCenter center;
	private final Context context;
	private final int page;
	private final int count;
	private final DownloadListener callback;

	ResourceLoadCallback(BaiBianDownloadCenter baiBianDownloadCenter, Context context, int page, int count, DownloadListener downloadCallback) {
		this.center = baiBianDownloadCenter;
		this.context = context;
		this.page = page;
		this.count = count;
		this.callback = downloadCallback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(Object... progresses) {
	}

	@Override
	public void onPostResult(Object... results) {
		final String msg = (String)results[1];
		if("success".equals(msg)) {
			Log.d("devceshi", "下载用户对应资源-->成功");
			final Object api = results[0];
			// A success with a null stream does nothing further, so no result reaches the
			// listener.
			if ((InputStream)api != null) {
				// 解析资源数据
				ArrayList<ScreenAssembly> sa = AssemblyTypeXmlParser.parse((InputStream) api, context);
				Log.i("测试", "数据加载成功：" + sa.size() + "，加载页数为：" + page + "，数量为：" + count);
				
				// 开始循环下载单个百变文件，并保存
				int start = context.getSharedPreferences(
						"download_module",
						Context.MODE_PRIVATE).getInt("download_finished_index", 0);
				// Resuming at the stored index continues a run that stopped at a failed item. The
				// list size is passed as the count, so an empty list starts nothing.
				center.downloadSingleResource(context, sa, sa.size(), start, callback);
			}
		} else {
			Log.d("devceshi", "下载用户对应资源失败原因?-->" + msg);
			center.handler.post(new FailureNotifier(this, callback, results));
		}
	}

}
