/*
 * Downloads the lock-screen hot keyword list and keeps the parsed result in a package-visible
 * array that ScreenSaverManager reads. It also sets wallpapers and shows a toast when that fails.
 * A single instance is created lazily and keeps the first Context passed. Download events go from
 * the download manager to KeywordDownloadListener, then to a KeywordDownloadCallback, which writes
 * the keywords back here.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.LaunchManager;
import com.fentalix.screensaver.controler.tools.TaskBase;

import java.io.IOException;

/**
 * 获取热词类
 *
 */
public final class LockKeywordLoader {
	
	private static LockKeywordLoader instance;
	
	/**
	 * 上下文对象
	 */
	Context context;
	
	private Handler handler;
	
	/**
	 * 下载器监听器
	 */
	private com.lf.controler.tools.download.DownloadListener downloadListener = new KeywordDownloadListener(this);
	
	/**
	 * 需要保存的关键字列表
	 */
	String[] keywords;
		
	private LockKeywordLoader(Context context){
		this.context = context;
		// The handler is bound to the main looper, so failure toasts posted from any thread are
		// shown on the UI thread.
		handler = new Handler(context.getMainLooper());
	}
	
	/**
	 * Not synchronized, and later calls ignore their context argument.
	 */
	public static LockKeywordLoader getInstance(Context context){
		if (instance == null) {
			instance = new LockKeywordLoader(context);
		}
		return instance;
	}
	
	/**
	 * 下载关键字
	 */
	protected final void downloadKeywords(int page, int count, DownloadListener listener) {
		DownloadRequest request = new DownloadRequest();
		TaskBase base = new KeywordDownloadCallback(this, listener);
		// The same id is used as the task's result and as the request id. The listener broadcasts
		// task.result on failure, and the callback reports the id to the caller.
		base.result = "-14";
		request.callback = base;
		request.id = "-14";
		// Page and count are appended as query parameters. For example, loadLockKeywords asks for
		// page 1 with 5 entries per page.
		request.url = "http://cdn.example/getLockKeywords.xml" + "?pageNum=" + page
				+ "&packNumForOnePage=" + count;
		request.enabled = true;
		DownloadManager.getInstance(context).createTask(request, downloadListener);
	}
	
	/**
	 * 设置壁纸
	 */
	public final void saveWallpaper(ScreenWallpaper wallpaper, Context context) {
		// An IOException from setting the wallpaper is caught here and shown as a toast on the
		// main thread instead of reaching the caller.
		try {
			LaunchManager.setWallpaper(wallpaper, context);
		} catch (IOException e) {
			e.printStackTrace();
			// 壁纸设置失败，请重试
			handler.post(new WallpaperFailToast(this));
		}
	}
}
