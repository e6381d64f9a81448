package com.fentalix.tool.view;

import android.view.View;

/**
 * 重新加载按钮的事件监听：子类的onSettings发送刷新广播
 */
final class ConnectErrRefreshListener implements View.OnClickListener {

	private ConnectErrView connectErrView;

	ConnectErrRefreshListener(ConnectErrView connectErrView) {
		this.connectErrView = connectErrView;
	}

	@Override
	public final void onClick(View v) {
		connectErrView.onSettings();
	}

}
