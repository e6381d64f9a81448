/*
 * Reports the result of loading outline resources from local storage. A null listView skips
 * everything; otherwise the progress is hidden. The "edit_outline_netdisconnect" view is shown
 * when the local load failed, or when it succeeded but the items list is empty. Other results only
 * hide the progress.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.ArrayList;

final class EditOutlineLoadListener extends DownloadListener {

	private EditOutlineActivity activity;

	private final ArrayList items;

	EditOutlineLoadListener(EditOutlineActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (activity.listView == null)
			return;
		activity.hideProgress();
		if (result.equals("assembly_resource_local_loaded")) {
			// 本地没有数据，显示网络中断界面
			if (items.size() == 0) {
				activity.findViewById(R.id(activity, "edit_outline_netdisconnect")).setVisibility(View.VISIBLE);
			}
		} else if (result.equals("assembly_resource_local_loaded_error")) {
			// 从本地获取失败，显示网络中断界面
			activity.findViewById(R.id(activity, "edit_outline_netdisconnect")).setVisibility(View.VISIBLE);
		}
	}

}
