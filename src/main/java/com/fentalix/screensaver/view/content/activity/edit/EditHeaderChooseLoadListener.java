/*
 * Updates the header choose screen when its download ends. The error results "download_err" and
 * "server_err" leave downloadProgress visible. Any other result hides downloadProgress and shows
 * the edit and back buttons. Nothing runs once activity.alive is false, and otherwise stopProgress
 * is called.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class EditHeaderChooseLoadListener extends DownloadListener {

	private EditHeaderChooseActivity activity;

	EditHeaderChooseLoadListener(EditHeaderChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (result.equals("download_err") || result.equals("server_err")) {
			if (!activity.alive)
				return;
			activity.stopProgress();
			activity.downloadProgress.setVisibility(View.VISIBLE);
		} else {
			if (!activity.alive)
				return;
			activity.downloadProgress.setVisibility(View.GONE);
			activity.getEditButton().setVisibility(View.VISIBLE);
			activity.getBackButton().setVisibility(View.VISIBLE);
		}
		activity.stopProgress();
	}

}
