/*
 * Receives connectivity and Wi-Fi signal broadcasts for a NetWorkManager and forwards connectivity
 * changes to its listeners. On a connectivity change every listener gets onConnectivityChanged
 * with whether Wi-Fi is enabled, not whether a network is connected; signal changes reach no
 * listener.
 */
package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Iterator;

class NetWorkManager$InnerReceiver extends BroadcastReceiver {

	private NetWorkManager manager;

	NetWorkManager$InnerReceiver(NetWorkManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			if (manager.isWifiEnabled()) {
				manager.isNetworkConnected();
				// Listeners are walked over the manager's plain LinkedList, so a listener that
				// adds or removes itself during the callback would make the iterator throw
				// ConcurrentModificationException.
				Iterator iterator = manager.listeners.iterator();
				while (iterator.hasNext()) {
					NetworkStateListener listener = (NetworkStateListener) iterator.next();
					listener.onConnectivityChanged(true);
				}
			} else {
				Iterator iterator = manager.listeners.iterator();
				while (iterator.hasNext()) {
					NetworkStateListener listener = (NetworkStateListener) iterator.next();
					listener.onConnectivityChanged(false);
				}
			}
		} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			try {
				int level = 0;
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info.getBSSID() != null) {
					// calculateSignalLevel with 4 levels maps the RSSI to 0..3; a null BSSID means
					// no access point, leaving level 0.
					level = WifiManager.calculateSignalLevel(info.getRssi(), 4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 信号强度变化不通知监听者
				Iterator iterator = manager.listeners.iterator();
				while (iterator.hasNext()) {
					iterator.next();
				}
			}
		}
	}
}
