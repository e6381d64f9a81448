/*
 * Ends a page load of the outline list. It disables listView while the download runs, then clears
 * loading and hides the footer when the result arrives. "download_err" additionally shows the load
 * error. A null listView stops the result handling before anything changes.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class EditOutlineResultListener extends DownloadListener {

	private EditOutlineActivity activity;

	EditOutlineResultListener(EditOutlineActivity activity) {
		this.activity = activity;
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
		activity.loading = false;
		activity.footerView.setVisibility(View.GONE);
		// "assembly_resource_nomore" re-enables the list. Other results refresh the adapter
		// and re-enable it.
		if (result.equals("assembly_resource_nomore")) {
			activity.showNoResource();
			activity.listView.setEnabled(true);
		} else {
			if (result.equals("download_err")) {
				activity.showLoadError();
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.setEnabled(true);
		}
	}

}
