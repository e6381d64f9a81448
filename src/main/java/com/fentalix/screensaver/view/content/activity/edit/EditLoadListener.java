/*
 * Handles the callbacks of a paged load for an edit list activity. onStart disables the list view
 * while the page loads. onResult clears the activity's loadingMore flag, hides its footer and
 * enables the list again, after optionally refreshing the adapter and reporting a failure.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class EditLoadListener extends DownloadListener {
	private EditResourceParentActivity activity;
	private final ArrayList list;
	private final int total; 

	EditLoadListener(EditResourceParentActivity editActivity,
			ArrayList items, int total) {
		this.activity = editActivity;
		this.list = items;
		this.total = total;
	}

	@Override
	public final void onStart() {
		if (activity.getListView() != null) {
			activity.getListView().setEnabled(false);
		}
	}

	@Override
	public final void onResult(final String tag, String result) {
		// If the list view or adapter is gone, this returns with loadingMore, the footer and the
		// list's enabled state left untouched.
		if ((activity.getListView() == null) || (activity.getAdapter() == null)) {
			return;
		}
		activity.loadingMore = false;
		activity.footerView.setVisibility(View.GONE);
		// list.size() - total is the growth since the count given at construction, e.g. total 20
		// and a list of 40 gives 20, below 21, so the adapter refreshes; 41 or more skips the
		// refresh, and so does a "download_err" result.
		if (((list.size() - total) < 21)&& (!result.equals("download_err"))) {
			activity.refreshAdapter();
		}
		// On "nomore" the list is enabled again and paging ends.
		if (result.equals("assembly_resource_nomore")) {
			activity.finishLoading();
			activity.getListView().setEnabled(true);
		}else {
			if (result.equals("download_err")) {
				activity.loadErr();
			}
			activity.getListView().setEnabled(true);
			activity.getAdapter().notifyDataSetChanged();
		}
	}
}
