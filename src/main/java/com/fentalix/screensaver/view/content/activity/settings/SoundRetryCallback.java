package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * On completion it only calls assemblyLoader.isReady(), so assemblyLoader must be set by then.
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
		activity.assemblyLoader.isReady();
	}
}
