/*
 * Tracks network state for the app through one shared instance. getInstance creates it on the
 * first call with the given Context, and that constructor registers an InnerReceiver on the
 * application context for connectivity and RSSI broadcasts. The receiver reads isWifiEnabled and
 * the listeners list to notify subscribers. The query methods look up system services through the
 * stored Context on each call, and loadMarketMessage is a static helper that parses an asset file
 * into a MarketInfo.
 */
package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.content.welcome.bean.MarketInfo;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于管理用户网络状态
 * 
 */
public class NetWorkManager {

	/**
	 * The Context first passed to getInstance; contexts passed on later calls are ignored.
	 */
	private Context context;
	List listeners;

	private BroadcastReceiver receiver;
	private static NetWorkManager instance;

	/**
	 * Leaves context and listeners null, so only instances from getInstance can be used.
	 */
	public NetWorkManager() {
	}

	/**
	 * 获取NetWorkManager,must be pass an instance of {@link Context}
	 * 
	 * @param context
	 *            must be pass an instance of {@link android.content.Context}
	 */
	public static NetWorkManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetWorkManager(context);
		}
		return instance;
	}

	private NetWorkManager(Context context) {
		this.context = context;
		listeners = new LinkedList();
		new LinkedList();

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		receiver = new NetWorkManager$InnerReceiver(this);
		Context appContext = context.getApplicationContext();
		// Registered on the application context so the receiver is not tied to an Activity's
		// lifetime.
		appContext.registerReceiver(receiver, filter);
	}

	public final void addListener(NetworkStateListener l) {
		// Duplicates are not checked, so a listener added twice is called twice per event.
		listeners.add(l);
	}

	/**
	 * 判断网络是否可连接
	 */
	public final boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// True also while a connection is still being set up.
		return info != null && info.isConnectedOrConnecting();
	}

	/** 0 无网络 1 移动网络 2 wifi -1 其他 */
	public final int getNetworkType() {
		int type = -1;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return 0;
		} else {
			// Type names are compared case-insensitively, e.g. "mobile" gives 1; any other name,
			// such as ETHERNET, gives -1.
			String netTypeName = activeNetInfo.getTypeName();
			if ("WIFI".equalsIgnoreCase(netTypeName))
				return 2;
			if ("MOBILE".equalsIgnoreCase(netTypeName))
				return 1;
			else
				return type;
		}
	}

	public final void removeListener(NetworkStateListener l) {
		listeners.remove(l);
	}

	/**
	 * Opens parentPath + "/market_message.xml" from assets, e.g. "market" gives
	 * "market/market_message.xml"; a null parentPath becomes "null/market_message.xml". Returns
	 * null when the asset cannot be opened.
	 */
	public static MarketInfo loadMarketMessage(Context context, String parentPath) {
		MarketInfo model = null;
		try {
			model = PushUtils.parseFirstPicture(context.getResources().getAssets()
					.open(new StringBuilder(String.valueOf(parentPath)).append("/market_message.xml").toString()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Returns 0 when Wi-Fi is off, 1 when it is on but has no BSSID, and otherwise 0..3 from
	 * calculateSignalLevel, so 1 alone does not tell the two cases apart. getWifiSignalLevel
	 * computes the same value.
	 */
	public final int getWifiSignalStrength() {
		int level = 0;
		@SuppressWarnings("static-access")
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (manager.isWifiEnabled()) {
			WifiInfo info = manager.getConnectionInfo();
			if (info.getBSSID() != null) {
				level = WifiManager.calculateSignalLevel(info.getRssi(), 4);
			} else
				level = 1;
		}
		return level;
	}

	public final int getWifiSignalLevel() {
		int level = 0;
		@SuppressWarnings("static-access")
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (manager.isWifiEnabled()) {
			WifiInfo info = manager.getConnectionInfo();
			if (info.getBSSID() != null) {
				level = WifiManager.calculateSignalLevel(info.getRssi(), 4);
			} else
				level = 1;
		}
		return level;
	}

	public final boolean isWifiEnabled() {
		@SuppressWarnings("static-access")
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean wifiEnabled = wifiManager.isWifiEnabled();
		return wifiEnabled;
	}
}
