/*
 * Refreshes a resource list screen, disabling the list at start and re-enabling it at the end. A
 * "success" result with fewer than 21 items clears hasNoResource, refreshes the adapter and
 * finishes loading. "download_err" hides the list behind netDisconnectView, and every other result
 * updates the header.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class EditResourceRefreshListener extends DownloadListener {

	private EditResourceParentActivity activity;

	private final ArrayList items;

	EditResourceRefreshListener(EditResourceParentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onStart() {
		activity.getListView().setEnabled(false);
	}

	@Override
	public void onResult(String type, String result) {
		if (activity.getListView() == null || activity.getAdapter() == null)
			return;
		activity.showList();
		if (result.equals("success")) {
			if (items.size() < 21) {
				activity.hasNoResource = false;
				activity.refreshAdapter();
				activity.finishLoading();
			}
		}
		activity.getListView().setEnabled(true);
		if (result.equals("download_err")) {
			activity.getListView().setVisibility(View.GONE);
			activity.netDisconnectView.setVisibility(View.VISIBLE);
		} else {
			activity.updateHeader();
		}
	}

}
