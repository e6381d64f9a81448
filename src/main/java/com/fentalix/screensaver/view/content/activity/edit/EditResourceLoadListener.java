/*
 * Finishes the local load of a resource list screen. If the list view or adapter is null nothing
 * happens; otherwise the list is shown and loading is finished. On
 * "assembly_resource_local_loaded", an empty items list opens the "Dialog_refresh" network dialog
 * handled by activity.viewCallback, and a non-empty list refreshes the adapter. Other results stop
 * after finishLoading.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.LayoutInflater;
import android.view.View;

import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.HashMap;

final class EditResourceLoadListener extends DownloadListener {

	private EditResourceParentActivity activity;

	private final ArrayList items;

	EditResourceLoadListener(EditResourceParentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (activity.getListView() == null || activity.getAdapter() == null)
			return;
		activity.showList();
		activity.finishLoading();
		if (result.equals("assembly_resource_local_loaded")) {
			if (items.size() == 0) {
				// 本地没有数据，显示网络中断对话框
				View dialogGroup = LayoutInflater.from(activity).inflate(R.layout(activity, "layout_dialog"), null);
				HashMap<Integer, String> values = new HashMap<Integer, String>();
				values.put(R.id(activity, "dialog_title"), activity.getResources().getString(R.string(activity, "network_connections_check")));
				values.put(R.id(activity, "dialog_messege"), activity.getResources().getString(R.string(activity, "network_connections_err")));
				values.put(R.id(activity, "dailog_firstbtn"), activity.getResources().getString(R.string(activity, "network_connections_settings")));
				values.put(R.id(activity, "dailog_secondbtn"), activity.getString(R.string(activity, "network_connections_refresh")));
				DialogManager.getInstance().showDialog(activity, dialogGroup, values, "Dialog_refresh", activity.viewCallback);
			} else {
				activity.refreshAdapter();
			}
		}
	}

}
