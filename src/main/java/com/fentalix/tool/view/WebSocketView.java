/*
 * Error view shown when the network signal is weak. It sets the poor-signal message and the check
 * and reload labels, opens the system wireless settings on refresh and sends a fixed data refresh
 * broadcast from onSettings. setWifiMode does nothing here, so the view behaves the same in any
 * wifi mode.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.R;

/**
 * 网络信号差，请检查网络
 */
public class WebSocketView extends ConnectErrView {

	public WebSocketView(Context context) {
		super(context);
	}

	public WebSocketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 打开网络设置 **/
	@Override
	public final void onRefresh() {
		Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(settingsIntent);
	}

	/** 从外面传设置的字符串过来 **/
	@Override
	public final void bindViews(TextView errMsg, Button settingBtn, Button refreshBtn) {
		errMsg.setText(getContext().getResources().getString(R.string(getContext(), "content_web_poor_network_signal")));	//网络信号差，
		settingBtn.setText(getContext().getResources().getString(R.string(getContext(), "content_web_check")));										//请检查网络
		refreshBtn.setText(getContext().getResources().getString(R.string(getContext(), "content_web_reload")));											//重新加载
	}
	
	/** 设置刷新方式 **/
	@Override
	public final void setWifiMode(boolean isWifi) {}

	/** 发送刷新广播 **/
	@Override
	public final void onSettings() {
		Intent intent = new Intent();
		// Unlike WebDisconnectView, this action is fixed and no method changes it.
		intent.setAction("com.fentalix.entrance.data.reflase");
		getContext().sendBroadcast(intent);
	}

}
