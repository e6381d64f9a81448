/*
 * Disables the sound list while a download runs, then re-enables it with the result, refreshes it
 * and marks offline data loaded on "success", and shows the disconnect view or the loaded list.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.util.Log;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class DownloadStatusCallback extends DownloadListener {
	private LockSoundActivity activity;

	DownloadStatusCallback(LockSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.listView.setEnabled(false);
	}

	@Override
	public final void onResult(String tag, String status) {
		// If either field is null the callback does nothing, so the list stays disabled from
		// onStart.
		if ((activity.listView == null) || (activity.adapter == null)) {
			return;
		}
		Log.d("devceshi", "有网请求完数据个数-->" + activity.assemblies.size());
		if (status.equals("success")) {
			activity.adapter.notifyDataSetChanged();
			activity.setOfflineLoaded(true);
		}
		activity.listView.setEnabled(true);
		// Only "download_err" shows the disconnect view; every other status shows the loaded list.
		if (status.equals("download_err")) {
			activity.showNetDisconnect(true);
			return;
		}
		activity.showLoadedList();
	}
}
