/*
 * Runs a wifi-only background download of style components, driven by the system minute tick.
 * After init registers the tick receiver, each tick checks the status string, the stored
 * downloadtime date, wifi and the hour window, then calls downloadAllComponents either at once or
 * after a random delay. downloadAllComponents requests one page of the component list.
 * ResourceLoadCallback parses it, and downloadSingleResource fetches the items one by one through
 * SingleResourceCallback, with final results sent to BgDownloadCallback on the main-looper
 * handler. Shared state lives in package-visible fields and the "download_module" preferences, so
 * init must run before any download or preference use.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * 锁屏百变下载中心,采用单例模式
 */
public final class BaiBianDownloadCenter {

	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static BaiBianDownloadCenter sInstance = null;
	/**
	 * Bound to the main looper in init; the notifier runnables are posted here, so listener
	 * results are delivered on the main thread.
	 */
	Handler handler;
	private BaiBianDownloadCenter(){};
	public static BaiBianDownloadCenter getInstance() {
		if(sInstance == null) {
			sInstance = new BaiBianDownloadCenter();
		}
		return sInstance;
	}
	
	/**
	 * Gate read by TimeTickReceiver: able permits a new download, delay marks a scheduled one,
	 * downloading marks one in progress. BgDownloadCallback sets it back to able on any result.
	 */
	String downloadStatus = "downloadstatus_able";
	/**
	 * Created on demand by TimeTickReceiver; DelayedLoadTask cancels and clears it after its
	 * single run.
	 */
	Timer timer;
	/**
	 * URL-encoded style that is appended to the request URL and stored as download_style.
	 */
	private String style;
	
	private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
	private DownloadListener downloadListener = new ResourceDownloadListener(this);
	/**
	 * Non-null only between init and release.
	 */
	Context context;
	SharedPreferences preferences;

	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context) {
		// The guard makes repeated init calls harmless: the receiver is registered once, until
		// release clears the context.
		if(this.context == null) {
			Log.d("BaiBianDownloadCenter", "初始化》。。");
			this.context = context;
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
			this.context.registerReceiver(timeTickReceiver, intentFilter);
			preferences = this.context.getSharedPreferences(
					"download_module",
					Context.MODE_PRIVATE);
			handler = new Handler(context.getMainLooper());
		}
	}
	
	/**
	 * 设置风格
	 * @param style 
	 */
	public void setStyle(String style) {
		try {
			// Encoding keeps spaces and non-ASCII characters valid in the query string. If
			// encoding throws, the previous style value stays.
			this.style = URLEncoder.encode(style,"utf-8");//utf-8转码
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d("BaiBianDownloadCenter", "!!!!!!!!!!!!!!!百变组件风格--->" + this.style);
	}

	/**
	 * 开始下载
	 * @param context
	 */
	public void downloadAllComponents(final Context context) {
		Log.d("devceshi", "^^^^^^^^^^^^下载全部百变组件资源》。。");
		this.downloadStatus = "downloadstatus_downloading";
		// Records the style being downloaded, so clearOldStyleDownload can detect a later style
		// change.
		preferences.edit().putString("download_style", style).commit();
		
		com.fentalix.screensaver.controler.tools.DownloadListener downloadListener = new BgDownloadCallback(this, context);
		
		DownloadRequest downloadRequest = new DownloadRequest();
		// The page number is the stored changebgincrease plus one, so the first run asks for page
		// 1. BgDownloadCallback raises the counter after each successful run.
		int page = this.context.getSharedPreferences("download_module", Context.MODE_PRIVATE)
				.getInt("changebgincrease", 0) + 1;
		// The list response goes to this ResourceLoadCallback, which downloads each item and
		// reports to the BgDownloadCallback built above; page and count of 0 are only logged
		// there.
		final ResourceLoadCallback callback = new ResourceLoadCallback(this, context, 0, 0, downloadListener);
		new CommonResource().setResourceType("9");
		downloadRequest.resourceType = "9";
		downloadRequest.url = "http://www.resources.example/ComponentGetByLockStyle.json?pageNum=" + page +
				"&packNumForOnePage=20&codeVersion=1&style=" + this.style;
		
		Log.d("devceshi", "下载全部百变组件资源资源网址-->" + downloadRequest.url);
		downloadRequest.callback = callback;
		downloadRequest.priority = 1; // 优先级
		downloadRequest.chunked = true; // 断点续载
		// The center's ResourceDownloadListener turns the manager's status codes into onPostResult
		// calls on request.callback.
		DownloadManager.getInstance(this.context).createTask(downloadRequest, this.downloadListener);
	}

	/**
	 * 删除之前所有下载的bg资源文件夹
	 */
	void deleteOldBgFolder(Context context) {
		// Picks the folder not named by resfoldersign: a sign of 1 deletes folder 2, and any other
		// value deletes folder 1. BgDownloadCallback flips the sign before calling this, so the
		// folder just marked current survives.
		int deleteFolderFlag = context.getSharedPreferences(
				"download_module",
				Context.MODE_PRIVATE).getInt(
						"resfoldersign", 0) == 1 ? 2 : 1;
		String resultOldPath = ResourcePaths.getBaibianBgDir(context) + "/" + deleteFolderFlag;
		Log.d("devceshi", "删除之前所有下载bg资源的路径-->" + resultOldPath);
		if(resultOldPath != null) {
			deleteRecursively(new File(resultOldPath));
		}
	}

	/**
	 * 下载列表中指定位置的单个百变资源，成功后继续下载下一个
	 */
	void downloadSingleResource(Context context, ArrayList list, int count, int index, com.fentalix.screensaver.controler.tools.DownloadListener callback) {
		// A zero count means an empty list, so nothing is downloaded and no result is reported.
		if (count != 0) {
			int increase = context.getSharedPreferences(
					"download_module",
					Context.MODE_PRIVATE).getInt("singlebgresincrease", 0);
			// Each item gets its own numbered folder from singlebgresincrease, which
			// SingleResourceCallback raises after each success. For example, the first two items
			// land in .../0/1.zip and .../1/1.zip.
			String bgFolderPath = PushUtils.getAlternateDownloadFolder(context) + "/" + increase;
			((ScreenAssembly) list.get(index)).setResourcePath(bgFolderPath + "/1.zip");
			Log.d("devceshi", "单个百变资源保存路径-->" + bgFolderPath);
			Log.d("devceshi", "单个百变资源网址-->" + ((ScreenAssembly) list.get(index)).getResource());
			((ScreenAssembly) list.get(index)).downloadResource(context,
					new SingleResourceCallback(this, context, index, list, count, callback));
		}
	}

	/**
	 * 当前时间是否处于8:00-9:00、12:00-13:00或17:00-18:00之间
	 */
	boolean isInDownloadTime() {
		// The time is folded into minutes of the day; for example, 12:30 gives 750, which is
		// inside 720..780. The bounds are inclusive, so 9:00 exactly still counts.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE) + hour * 60;
		return minutes >= 480 && minutes <= 540 || minutes >= 720 && minutes <= 780 || minutes >= 1020 && minutes <= 1080;
	}
	
	/**
	 * 判断wifi是否可用
	 * @return
	 */
	public boolean isWifiConnected() {
		// Needs context set by init. Looks for a connected network whose type name is WIFI; a null
		// manager or a null list reads as not connected.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			if(networkInfos != null) {
				for (NetworkInfo  ni : networkInfos) {
					if (ni.getTypeName().equals("WIFI")
							&& ni.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 保存本次下载的日期
	 */
	public void saveDownloadTime() {
		preferences.edit().putString("downloadtime", getCurrentDate()).commit();
	}
	
	/**
	 * Returns a yyyy-MM-dd string in the default time zone. TimeTickReceiver compares it to
	 * downloadtime, so a successful run blocks further runs until the local date changes.
	 */
	static String getCurrentDate() {
		long now = System.currentTimeMillis();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(now);
		return format.format(date);
	}
	
	/**
	 * 每次切换风格执行,清除上次风格下载记录
	 */
	public void clearOldStyleDownload() {
		// Cleanup runs only when the style stored at the last download start differs from the
		// current encoded style.
		String currentStyle = preferences.getString("download_style", "");
		boolean hasDownloaded = currentStyle.equals(this.style);
		if(!hasDownloaded) {
			
			Context context = this.context;
			
			// Clearing downloadtime lets the next tick start a download for the new style on the
			// same day.
			preferences.edit().putString("downloadtime", "").commit();
			String path = PushUtils.getDownloadFolder(context);
			File file = new File(path);
			deleteRecursively(file);
			PushUtils.resetChangeBgIncrease(context);
			// Resetting the finished index stops the next list from resuming at a position carried
			// over from the old style's list.
			resetFinishedIndex(context);
			Log.d("BaiBianDownloadCenter", "@@@@@@@@@@@@删除上次风格下载相关记录");
		}
	}

	/**
	 * 递归删除文件夹
	 * @param file
	 */
	private static void deleteRecursively(File file) {
		// 文件直接删除
		if(file.isFile()) {
			file.delete();
		} else if(file.isDirectory()) {
			// Children are removed before the directory because File.delete fails on a non-empty
			// directory. listFiles returns null when the directory cannot be read; in that case
			// only the directory itself is deleted.
			final File[] files = file.listFiles();
			if(files == null || files.length == 0) {
				file.delete();
				return;
			}
			for(int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
			file.delete();
		}
	}
	
	/**
	 * 重置已下载完成的资源序号
	 */
	public static void resetFinishedIndex(Context context) {
		// Resets the index from which ResourceLoadCallback resumes item downloads.
		SharedPreferences preferences = context.getSharedPreferences("download_module",
				Context.MODE_PRIVATE);
		preferences.edit().putInt("download_finished_index", 0).commit();

	}
	
	public void release() {
		Log.d("BaiBianDownloadCenter", "百变下载释放监听...");
		// A null context lets a later init register the receiver again.
		if(context != null) {
			context.unregisterReceiver(timeTickReceiver);
			context = null;
		}
	}

	/**
	 * Minute-tick receiver. It starts the component download at most once per stored date, and only
	 * over wifi.
	 */
	static class TimeTickReceiver extends BroadcastReceiver {

		/**
		 * DelayedLoadTask reaches the center through this field.
		 */
		final BaiBianDownloadCenter center;

		TimeTickReceiver(BaiBianDownloadCenter center) {
			super();
			this.center = center;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
				Log.d("devtest", "下载状态--->" + center.downloadStatus);
				// Acts only while the status is able and the saved downloadtime differs from today's
				// date.
				if ("downloadstatus_able".equals(center.downloadStatus) && !center.preferences.getString("downloadtime", "").equals(BaiBianDownloadCenter.getCurrentDate())) {
					if (center.isWifiConnected()) {
						if (center.isInDownloadTime()) {
							// The status moves to delay before scheduling, so later ticks skip this
							// branch. The delay is in milliseconds, from 0 to 1,799,999.
							center.downloadStatus = "downloadstatus_delay";
							// random delay of up to 30 minutes
							int timeInt = (int) (Math.random() * 30 * 1000 * 60);
							// The timer is created lazily and reused across ticks.
							if (center.timer == null) {
								Log.d("devtest", "再次创建Timer");
								center.timer = new Timer();
							}
							Log.d("devtest", "准备延迟多久加载.." + timeInt);
							// The task runs on the timer's own thread, not the main thread.
							center.timer.schedule(new DelayedLoadTask(this, context), timeInt);
						} else {
							// Outside the three windows, the download starts at once on this tick.
							center.downloadAllComponents(context);
							Log.d("devtest", "直接加载...");
						}
					}
				}
			}

		}
	}
}
