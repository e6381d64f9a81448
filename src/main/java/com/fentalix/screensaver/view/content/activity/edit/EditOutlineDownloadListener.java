/*
 * Drives the outline list during a download: it disables listView at start and hides the progress
 * at the end. On "success" with fewer than 21 items it turns hasMore off and shows the no-resource
 * state. On "download_err" it shows the net-disconnect view.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.ArrayList;

final class EditOutlineDownloadListener extends DownloadListener {

	private EditOutlineActivity activity;

	private final ArrayList items;

	EditOutlineDownloadListener(EditOutlineActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onStart() {
		if (activity.listView != null) {
			activity.listView.setEnabled(false);
		}
	}

	@Override
	public void onResult(String type, String result) {
		if (activity.listView == null)
			return;
		activity.hideProgress();
		if (result.equals("success")) {
			// For example, 20 items turns hasMore off, while 21 leaves it as it was.
			if (items.size() < 21) {
				activity.hasMore = false;
				activity.showNoResource();
			}
			activity.listView.setEnabled(true);
		} else if (result.equals("download_err")) {
			activity.findViewById(R.id(activity, "edit_outline_netdisconnect")).setVisibility(View.VISIBLE);
		}
	}

}
