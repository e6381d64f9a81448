/*
 * Error view shown when there is no network. It sets the message and two button labels, and the
 * refresh button's label depends on refreshMode. onRefresh always sends the da_activity refresh
 * broadcast and opens wireless settings, while onSettings sends whatever action broadcastAction
 * holds; setWifiMode switches that action to the appRecommend one.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.R;

/**
 * 无网络时的错误提示
 */
public class WebDisconnectView extends ConnectErrView {
	
	/**
	 * Set only through setWifiMode; false shows the cancel label and true shows the refresh label.
	 */
	private boolean refreshMode = false;
	private String broadcastAction;
	
	public WebDisconnectView(Context context) {
		super(context);
		broadcastAction = "com.fentalix.entrance.da_activity.reflase";
	}
	
	public WebDisconnectView(Context context, boolean showXy) {
		// Passes true to the parent whatever showXy is; broadcastAction gets a value here only
		// once setWifiMode runs.
		super(context, true);
	}

	public WebDisconnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		broadcastAction = "com.fentalix.entrance.da_activity.reflase";
	}
	
	/** 通知刷新并打开网络设置 **/
	@Override
	public final void onRefresh() {
		Intent intent = new Intent();
		intent.setAction("com.fentalix.entrance.da_activity.reflase");
		getContext().sendBroadcast(intent);
		Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(settingsIntent);
	}

	/** 从外面传设置的字符串过来 **/
	@Override
	public final void bindViews(TextView errMsg, Button settingBtn, Button refreshBtn) {
		errMsg.setText(getContext().getResources().getString(R.string(getContext(), "content_web_is_closed")));
		settingBtn.setText(getContext().getResources().getString(R.string(getContext(), "content_web_settings")));			//设置
		if(refreshMode){
			refreshBtn.setText(getContext().getResources().getString(R.string(getContext(), "content_web_refresh")));	//刷新
		}else{
			refreshBtn.setText(getContext().getResources().getString(R.string(getContext(), "content_web_canel")));		//取消
		}
	}

	/** 设置刷新方式 **/
	@Override
	public final void setWifiMode(boolean isWifi) {
		// Every call, with isWifi true or false, points onSettings at the appRecommend action.
		this.refreshMode=isWifi;
		broadcastAction = "com.fentalix.entrance.appRecommend.reflash";
	}

	/** 发送刷新广播 **/
	@Override
	public final void onSettings() {
		Intent intent = new Intent();
		intent.setAction(broadcastAction);
		getContext().sendBroadcast(intent);
	}

}
