/*
 * Handles the response to a next-page request and re-enables the list that onStart disabled.
 * loadedCount is the item count taken before the request.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class MoreLoadCallback extends DownloadListener {

	private final int loadedCount;

	private final ArrayList items;

	private DIYResourceActivity activity;

	MoreLoadCallback(DIYResourceActivity activity, ArrayList items, int loadedCount) {
		this.activity = activity;
		this.items = items;
		this.loadedCount = loadedCount;
	}

	@Override
	public void onStart() {
		if (activity.getListView() != null) {	
			activity.getListView().setEnabled(false);
		}
	}

	@Override
	public void onResult(String classId, String message) {
		if (activity.getListView() == null || activity.getAdapter() == null) {
			return;
		}
		activity.loadingMore = false;
		activity.footerView.setVisibility(View.GONE);
		// With pageSize 20, going from 40 items to 52 adds 12, which is less than a page, so the
		// adapter is refreshed. A download error is left to loadErr instead.
		if (items.size() - loadedCount < activity.pageSize && !message.equals("download_err")) {
			activity.refreshAdapter();
		}
		// "assembly_resource_nomore" ends paging. The list is re-enabled in both branches.
		if (message.equals("assembly_resource_nomore")) {
			activity.removeFooter();
			activity.getListView().setEnabled(true);
		} else {
			if (message.equals("download_err")) {
				activity.loadErr();
			}
			activity.getListView().setEnabled(true);
			activity.getAdapter().notifyDataSetChanged();
		}
	}
	
}
