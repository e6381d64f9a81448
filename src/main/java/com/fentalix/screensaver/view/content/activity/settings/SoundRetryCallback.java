package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * On completion it only calls downloadManager.isRunning(), so downloadManager must be set by then.
 */
final class SoundRetryCallback extends DownloadListener {
	private LockSoundActivity activity;

	SoundRetryCallback(LockSoundActivity lockSoundActivity) {
		activity = lockSoundActivity;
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
		activity.downloadManager.isRunning();
	}
}
