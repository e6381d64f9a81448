/*
 * Shows the network error dialog for every message it gets, whatever its content. It inflates
 * "layout_dialog" and maps the title, message and both button view ids to localized strings. It
 * then hands these to DialogManager under the tag "Dialog_refresh", with the manager's
 * RefreshDialogListener answering the buttons.
 */
package com.fentalix.screensaver.view.content.custom;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

import java.util.HashMap;

/**
 * 处理弹出对话框的回调类
 */
final class DialogHandler extends Handler
{
	private CustomAssemblyManager owner;

	DialogHandler(CustomAssemblyManager manager)
	{
		this.owner = manager;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		//加载布局
		View layout = LayoutInflater.from(owner.context).inflate(R.layout(owner.context, "layout_dialog"), null);
		//对话框包含的View
		HashMap map = new HashMap();
		map.put(R.id(owner.context, "dialog_title"), owner.context.getResources().getString(R.string(
				owner.context, "network_connections_check")));//标题
		map.put(R.id(owner.context, "dialog_messege"), owner.context.getResources().getString(R.string(
				owner.context, "network_connections_err")));//提示语
		map.put(R.id(owner.context, "dailog_firstbtn"),
				owner.context.getResources().getString(R.string(owner.context,
						"network_connections_settings")));//设置按钮
		map.put(R.id(owner.context, "dailog_secondbtn"), owner.context.getString(R.string(owner.context,
				"network_connections_refresh"))); //刷新按钮

		// The cast requires the manager's context to be an Activity; any other Context throws
		// ClassCastException.
		DialogManager.getInstance().showDialog((Activity) owner.context, layout, map, "Dialog_refresh", owner.dialogCallback);
		super.handleMessage(msg);
	}
}
