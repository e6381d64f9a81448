/*
 * Clears the KeyValueStore flag for one assembly's id when a download result arrives, whatever the
 * status, and onStart does nothing.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;

final class SoundFavoriteCallback extends DownloadListener {
	private final ScreenAssembly assembly;

	/**
	 * Only the assembly is kept, and the activity argument is not stored.
	 */
	SoundFavoriteCallback(LockSoundActivity activity, ScreenAssembly assembly) {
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
		KeyValueStore.getInstance().removeFlag(assembly.getId());
	}
}
