/*
 * Completes the download started by selecting a sound. The in-progress flag for that sound is
 * cleared and the list redrawn whatever the outcome. A failed download shows a retry toast; a
 * successful one makes the sound the selection and calls togglePlayback.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;

final class VoiceDownloadCallback extends DownloadListener {

	private DIYVoiceChoiceActivity activity;
	private final ScreenAssembly assembly;

	VoiceDownloadCallback(DIYVoiceChoiceActivity activity,
			ScreenAssembly assembly) {
		this.activity = activity;
		this.assembly = assembly;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String classId, String message) {
		KeyValueStore.getInstance().removeFlag(assembly.getId());
		activity.adapter.notifyDataSetChanged();
		if (message.equals("download_err")
				|| message.equals("server_err")) {
			if (activity.player != null) {
				Toast.makeText(activity, "下载失败,点击铃音重新下载",
						Toast.LENGTH_SHORT).show();
			}
		} else if (message.equals("success")) {
			activity.selectedAssembly = assembly;
			activity.voiceNameView.setText(assembly.getResourceName());
			// If the player is still ready from an earlier sound, this releases it instead of
			// playing the new one.
			activity.togglePlayback();
		}
	}
	
}
