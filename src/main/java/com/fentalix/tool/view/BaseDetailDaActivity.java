/*
 * Abstract base for ad detail activities that fetch ad data, drive a download from one button and
 * log first-time events. requestData stores the ad id and asks AdHandle for the ad, with
 * AdDataCallback receiving the result. setButtonText(layout, text, context) attaches the click
 * listener. setButtonText(context) holds the click logic: a 1500 ms debounce, then a branch on
 * network type (0 shows a dialog, 2 counts as wifi) that requests data, resumes, pauses or starts
 * the download. isFirstRecord keeps one SharedPreferences flag per event and ad id, so each event
 * is sent to DataCollector once. Subclasses implement the download callbacks.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadListener2;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;
import com.fentalix.entrance.tools.AdImageCache;
import com.fentalix.tool.R;

import java.util.HashMap;

/**
 * 广告容中的基础抽象类
 * 
 */
public abstract class BaseDetailDaActivity extends Activity {
	/** 背景layout */
	RelativeLayout bgLayout;
	/** 背景图 */
	ImageView bgImage;
	/** 内容布局中的按钮的文本 */
	TextView buttonText;
	/** 图片加载器 */
	AdImageCache adLoader;
	/** 广告数据 */
	AdData adData;
	/** 广告id */
	String adId;
	/** 下载助手 */
	MultiFunDownload download;
	/** 下载监听 */
	DownloadListener2 downloadListener;
	/** 数据收集工具配置 */
	private SharedPreferences prefs;
	/** 按钮布局 */
	private RelativeLayout buttonLayout;
	/** 对话框监听 */
	private DialogListener dialogListener = new DialogClickListener(this);
	/** 图片加载器使用的Handler */
	Handler handler = new ProgressHandler(this);
	/** 是否设置了加载中的背景 */
	boolean bgLoading = false;

	/** 是否请求过广告数据 */
	boolean requested = false;

	/** 是否wifi断开 */
	boolean wifiDown = false;

	/** 是否自动打开安装完成app */
	boolean autoOpen = true;

	/** 上次点击事件时间 */
	long lastClickTime;

	/** 是否当前连接的是wifi网络 */
	boolean wifiConnected;
	/** 按钮监听是否绑定 */
	boolean buttonBound = false;

	/**
	 * activity的oncreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The context is assigned before super.onCreate; requestData keeps it and only fills it
		// when it is still null.
		context = this;
		// With -1, the first click is always far more than 1500 ms after the last one, so it
		// passes the debounce.
		lastClickTime = -1;
		// 检查是否连接wifi
		boolean wifiConnected = NetWorkManager.getInstance(context)
				.getNetworkType() == 2;
		// Only sets the field to true here; clicks later overwrite it with the current type check.
		if (wifiConnected) {
			this.wifiConnected = true;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		buttonBound = false;
		super.onDestroy();
	}

	/**
	 * 下载完成回调接口
	 * 
	 * @param errcode
	 *            下载结果码
	 * 
	 */
	public abstract void onDownloadOver(int errcode);

	/**
	 * 暂停回调接口
	 */
	public abstract void onDownloadPause();

	/**
	 * 下载进度更新回调接口
	 * 
	 * @param progress
	 *            当前进度
	 */
	public abstract void onDownloadRefresh(int progress);

	/**
	 * 开始下载回调接口
	 */
	public abstract void onDownloadStart();

	/**
	 * 下载中回调接口
	 */
	public abstract void onDownloading();

	/**
	 * 安装回调接口
	 */
	public abstract void onInstall();

	/**
	 * 按钮点击回调接口
	 */
	public abstract void onButtonClick();

	/** 上下文 */
	Context context;

	/**
	 * 用广告数据创建图片加载器并开始加载
	 */
	static void loadAdImage(BaseDetailDaActivity activity, AdData data) {
		// Replaces any earlier loader; loading progress is posted to the activity's handler.
		activity.adLoader = new AdImageCache(data, activity.handler);
		activity.adLoader.prefetchBackground(activity.context);
	}

	/**
	 * 
	 * 请求广告数据
	 * 
	 * @param adId
	 *            广告id
	 * @param context
	 *            上下文
	 */
	public void requestData(String adId, final Context context) {
		if (this.context == null) {
			this.context = context;
		}
		this.adId = adId;
		// adId is assigned first, so the flag key becomes "open" + adId (ad "42" → "open42") and
		// "sopen" is recorded once per ad.
		if (isFirstRecord(context, "open")) {
			DataCollector.getInstance(this.context).recordEvent(this.context, this.adId, "sopen");
		}
		AdHandle getter = new AdHandle(context);
		// Asynchronous; the ad data arrives through AdDataCallback, not as a return value.
		getter.loadAd(adId, new AdDataCallback(this, context));
	}

	/**
	 * 设置是否自动打开安装完成的app
	 * 
	 * @param autoOpen
	 *            是否自动打开安装完成的app,默认
	 *            <p>
	 *            true
	 */
	public void setAutoOpen(boolean autoOpen) {
		this.autoOpen = autoOpen;
	}

	/**
	 * 设置按钮文本
	 * 
	 * @param buttonLayout
	 *            按钮布局
	 * @param buttonText
	 *            按钮文本视图
	 * @param context
	 *            上下文
	 */
	public void setButtonText(RelativeLayout buttonLayout, TextView buttonText,
			Context context) {
		this.buttonLayout = buttonLayout;
		this.buttonText = buttonText;
		buttonLayout.setOnClickListener(new DetailButtonListener(this, context));
		buttonBound = true;
	}

	/**
	 * 处理按钮点击
	 * 
	 * @param context
	 *            上下文
	 */
	public void setButtonText(Context context) {
		if (buttonText == null) {
			buttonText = new TextView(context);
		}
		long now = System.currentTimeMillis();
		// A click 1000 ms after the last accepted one returns here; lastClickTime is not updated,
		// so the window is counted from the last accepted click.
		if (now - lastClickTime < 1500) { // 解决连续监听两次点击事件
			buttonBound = true;
			return;
		}
		lastClickTime = now;
		if (isFirstRecord(this.context, "click")) {
			DataCollector.getInstance(this.context).recordEvent(this.context, adId, "sclick");
		}
		int type = NetWorkManager.getInstance(this.context).getNetworkType();
		// 如果点击的时候，没有任何网络的话，则弹出提示框
		if (type == 0) {
			showNoNetDialog(this.context);
			if (isFirstRecord(this.context, "clickshownonet")) {
				DataCollector.getInstance(this.context).recordEvent(this.context, adId,
						"sclickshownonet");
			}
		} else {
			this.wifiConnected = type == 2;
			// With no ad data, a click only starts a request, and requested marks that one was
			// made.
			if (adData == null) {
				requestData(adId, this.context);
				requested = true;
			} else if (wifiDown && requested) {
				// Resumes a download stopped by a wifi drop by setting status and auto-start,
				// without calling start().
				download.setStatus(1);
				wifiDown = false;
				download.setAutoStart(true);
			} else {
				wifiDown = false;
				// 检查是否正在下载
				if (download.isRunning()) {
					// A running download is paused only off type-2 networks; on type 2 the click
					// leaves it running.
					if (type != 2) { // 如果不是在wifi情况下
						download.pause();
						if (isFirstRecord(this.context, "clickpaush")) {
							DataCollector.getInstance(this.context).recordEvent(this.context, adId,
									"sclickpaush");
						}
					}
				} else {
					// Auto-start is set only for a file not yet downloaded; start() runs in both
					// cases.
					if (!download.isDownloaded()) { // 检查是否已经下载过

						download.setAutoStart(true);
					}
					download.setStatus(1);
					download.start();
					buttonText.setText(R.string(this.context, "detail_da_prepare"));
				}

			}
		}
		// Reached on every path except the debounce return, which sets the same flag.
		buttonBound = true;
	}

	/**
	 * 设置下载完成监听
	 * 
	 * @param listener
	 *            下载完成监听
	 * @param context
	 *            上下文
	 */
	public void setDownloadListener(DownloadListener2 listener, Context context) {
		this.downloadListener = listener;
		// A null listener is replaced by the default DownloadEventListener for this activity.
		if (downloadListener == null) {
			downloadListener = new DownloadEventListener(this, context);
		}
	}

	/**
	 * 设置wifi断开
	 * 
	 * @param wifiDown
	 *            是否wifi断开
	 * @param context
	 *            上下文
	 */
	public void setWifiDown(boolean wifiDown, Context context) {
		// Uses this.context, not the parameter; the flag changes only while the network type is 2,
		// otherwise the call is ignored.
		boolean typeWifi = NetWorkManager.getInstance(this.context)
				.getNetworkType() == 2;
		if (typeWifi) {
			this.wifiDown = wifiDown;
		}
	}

	/**
	 * 设置加载中的背景图
	 * 
	 * @param image
	 *            图片视图
	 * @param layout
	 *            隐藏的布局
	 */
	public void loadImageBg(ImageView image, RelativeLayout layout) {
		// Shows the loading drawable, hides the given layout and keeps both views for later use.
		bgLoading = true;
		image.setBackgroundResource(R.drawable(context,
				"image_loading_ttplayer_bg"));
		layout.setVisibility(View.GONE);
		this.bgImage = image;
		this.bgLayout = layout;
	}

	/**
	 * 显示没有网络对话框
	 * 
	 * @param context
	 *            上下文
	 */
	final void showNoNetDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout(context, "layout_dialog"), null);
		// Dialog texts are mapped by view id; button clicks go to dialogListener, and the dialog
		// is shown under the tag "detail_no_net_dialog".
		HashMap<Integer, String> textList = new HashMap<Integer, String>();
		textList.put(R.id(context, "dialog_title"), getResources().getString(
				R.string(context, "network_connections_check")));
		textList.put(R.id(context, "dialog_messege"), getResources().getString(
				R.string(context, "network_connections_err")));
		textList.put(R.id(context, "dailog_firstbtn"), getResources()
				.getString(R.string(context, "network_connections_settings")));
		textList.put(R.id(context, "dailog_secondbtn"),
				getString(R.string(context, "network_connections_canel")));
		DialogManager.getInstance().showDialog(this, view, textList,
				"detail_no_net_dialog", dialogListener);
	}

	/**
	 * 判断是否为第一次记录, 主要用于数据收集
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            数据收集的大类
	 * @return true为第一次记录, false 则已经记录过
	 */
	final boolean isFirstRecord(Context context, String key) {
		// Before adId is set the key has no suffix, so it is shared by all ads. commit() writes
		// synchronously, so a second call with the same key returns false right away.
		boolean first = false;
		if (adId != null) {
			key = key + adId;
		}
		if (prefs == null) {
			prefs = context.getSharedPreferences("data_collect",
					Activity.MODE_PRIVATE);
		}
		if (!prefs.getBoolean(key, false)) {
			first = true;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, true);
			editor.commit();
		}
		return first;
	}
}
