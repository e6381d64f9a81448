/*
 * Resets the play bar to its start icon when the loader reports a result and is no longer ready.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.ImageView;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

// 声音播放完成后回调加载图片
final class MusicBarCallback extends DownloadListener {
	private final ImageView barView;
	private EditVoiceActivity activity;

	MusicBarCallback(final EditVoiceActivity activity, final ImageView barView) {
		this.activity = activity;
		this.barView = barView;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onResult(final String key, final String status) {
		// The key and status are ignored; only the loader state decides.
		if (!this.activity.voicePlayer.isReady()) {
			this.barView.setImageResource(R.drawable(activity, "edit_voice_musicbar_start"));
		}
	}
}
