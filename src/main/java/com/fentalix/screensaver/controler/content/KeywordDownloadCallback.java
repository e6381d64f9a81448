/*
 * Receives the outcome of a keyword download. On success it parses the stream into the loader's
 * shared keyword array. In every case it reports the status string to the caller's listener under
 * the id "-14".
 */
package com.fentalix.screensaver.controler.content;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.InputStream;

/**
 * 关键字下载完成后回调
 *
 */
final class KeywordDownloadCallback extends TaskBase {

	private LockKeywordLoader owner;
	
	private final DownloadListener listener;
	
	KeywordDownloadCallback(LockKeywordLoader holder, DownloadListener listener){
		owner = holder;
		this.listener = listener;
	}
	
	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(Object... params) {
	}

	/**
	 * 下载成功时解析并保存关键字列表
	 */
	@Override
	public final void onPostResult(Object... results) {
		// results[0] is the downloaded stream and results[1] is the status string. Any status
		// other than "success" leaves the previous keywords in place.
		if (results[1] != null && "success".equals((String) results[1])) {
			owner.keywords = PushUtils.parseWordList((InputStream) results[0]);
		}
		// 回调关键字获取结果
		listener.onResult("-14", (String) results[1]);
	}
}
