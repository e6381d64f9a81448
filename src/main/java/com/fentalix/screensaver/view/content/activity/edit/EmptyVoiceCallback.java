/*
 * A DownloadListener that ignores its start and result events. It is handed to the voice loader
 * once a download succeeds.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class EmptyVoiceCallback extends DownloadListener {

	EmptyVoiceCallback(EditVoiceChooseActivity activity) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String key, final String status) {
	}
}
