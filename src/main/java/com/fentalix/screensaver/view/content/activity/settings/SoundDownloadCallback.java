/*
 * Handles the end of one assembly's sound download: the adapter refreshes for every status, a
 * failure toasts a retry hint while assemblyLoader is set, and success toggles that assembly's
 * preview and updates the sound button.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;

final class SoundDownloadCallback extends DownloadListener {
	private LockSoundActivity activity;
	private final ScreenAssembly assembly;

	SoundDownloadCallback(LockSoundActivity activity, ScreenAssembly assembly) {
		this.activity = activity;
		this.assembly = assembly;
	}

	/**
	 * 回调
	 */
	@Override
	public final void onStart() {

	}

	/**
	 * 回调
	 */
	@Override
	public final void onResult(String tag, String status) {
		// This runs for every status, including ones that neither branch below matches.
		activity.adapter.notifyDataSetChanged();
		if (status.equals("download_err") || status.equals("server_err")) {
			if (activity.assemblyLoader != null) {
				// The failure toast appears only while assemblyLoader is set.
				Toast.makeText(activity, "下载失败,点击铃音重新下载", Toast.LENGTH_SHORT).show();
			}
		} else if (status.equals("success")) {
			activity.togglePreview(assembly);
			activity.setScreenSoundButton();
		}
	}
}
