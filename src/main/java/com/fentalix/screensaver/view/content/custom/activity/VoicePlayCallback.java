/*
 * Runs when the player finishes loading a sound; if the player is still not ready, the play button
 * goes back to its start icon.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

final class VoicePlayCallback extends DownloadListener {
	private DIYVoiceChoiceActivity activity;

	VoicePlayCallback(DIYVoiceChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String classId, String message) {
		if (!activity.player.isReady()) {
			activity.playButton.setImageResource(R.drawable(activity,
					"edit_voice_musicbar_start"));
		}
	}
}
