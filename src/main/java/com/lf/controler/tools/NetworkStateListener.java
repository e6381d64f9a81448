package com.lf.controler.tools;

public interface NetworkStateListener {

	/**
	 * 网络变化时事件
	 * @param isConnected 参数为 true,WiFi 已开启,否则 WiFi 已关闭
	 */
	void onConnectivityChanged(boolean isConnected);
}
