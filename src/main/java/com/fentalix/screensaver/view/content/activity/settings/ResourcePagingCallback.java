/*
 * Finishes loading one more page of sounds: it re-enables the list, clears the loading flag and
 * footer view, and uses the status and the growth of list past index to decide whether paging
 * ends.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import java.util.ArrayList;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourcePagingCallback extends DownloadListener {
	private LockSoundActivity activity;
	private final int index;
	private final ArrayList list;

	ResourcePagingCallback(LockSoundActivity activity, ArrayList list, int index) {
		this.activity = activity;
		this.list = list;
		this.index = index;
	}

	/**
	 * 回调
	 */
	@Override
	public final void onStart() {
		if (activity.listView != null) {
			activity.listView.setEnabled(false);
		}
	}

	/**
	 * 回调
	 */
	@Override
	public final void onResult(String tag, String status) {
		if ((activity.listView == null) || (activity.adapter == null)) {
			return;
		}
		activity.hideFooterView();
		activity.setLoading(false);
		// Fewer than pageSize items past index means a short last page; for example, size 28,
		// index 20 and pageSize 10 leave 8, and the toast and footer hide are skipped on
		// download_err.
		if (list.size() - index < activity.pageSize) {
			if (!status.equals("download_err")) {
				activity.showNoResourceToast();
				activity.hideFooter();
			}
		}
		// "assembly_resource_nomore" ends paging. Every other status refreshes the list.
		activity.listView.setEnabled(true);
		if (status.equals("assembly_resource_nomore")) {
			activity.showNoResourceToast();
			activity.hideFooter();
		} else {
			if (status.equals("download_err")) {
				activity.loadErr();
			}
			activity.adapter.notifyDataSetChanged();
		}

	}
}
