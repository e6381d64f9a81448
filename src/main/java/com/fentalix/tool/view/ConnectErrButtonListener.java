/*
 * Passes every click to the wrapped ConnectErrView's onRefresh, so each subclass decides what the
 * click does.
 */
package com.fentalix.tool.view;

import android.view.View;

/**
 * 连接出现错误的按钮事件监听
 */
final class ConnectErrButtonListener implements View.OnClickListener {
	
	private ConnectErrView connectErrView;
	
	ConnectErrButtonListener(ConnectErrView connectErrView) {
		this.connectErrView = connectErrView;
	}

	@Override
	public final void onClick(View v) {
		connectErrView.onRefresh();
		
	}
	
}
