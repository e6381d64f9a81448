/*
 * Ends a voice download for EditVoiceChooseActivity. On success it stops the spinner, hides the
 * retry text, shows both buttons and the voice name, and loads the voice with the wrapped
 * listener. On failure it stops the spinner and shows the no-network dialog when offline, or the
 * retry text when online.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.HashMap;

// 下载声音后回调
final class VoiceDownloadCallback extends DownloadListener {

	/**
	 * Passed to loadAssembly after a successful download.
	 */
	private final DownloadListener callback;
	private EditVoiceChooseActivity activity;

	VoiceDownloadCallback(final EditVoiceChooseActivity activity, final DownloadListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String key, final String status) {
		// Any status other than the two error strings counts as success.
		if (!status.equals("download_err") && !status.equals("server_err")) {
			// A null voicePlayer, as after onDestroy, drops the result.
			if (this.activity.voicePlayer != null) {
				this.activity.stopProgress();
				this.activity.downloadProgress.setVisibility(View.GONE);
				this.activity.getEditButton().setVisibility(View.VISIBLE);
				this.activity.getBackButton().setVisibility(View.VISIBLE);
				((TextView) this.activity.findViewById(R.id(activity, "edit_choose_voice_name"))).setText(this.activity.getAssembly().getResourceName());
				activity.voicePlayer.loadAssembly(activity, activity.getAssembly(), callback);
			}
		} else if (this.activity.voicePlayer != null) {
			this.activity.stopProgress();
			final boolean connected = NetWorkManager.getInstance(this.activity).isNetworkConnected();
			// The dialog's buttons are handled by DialogClickListener through the activity's
			// dialogListener.
			if (!connected) {
				final View inflate = LayoutInflater.from(this.activity).inflate(R.layout(activity, "layout_dialog"), null);
				final HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
				hashMap.put(R.id(activity, "dialog_title"), this.activity.getResources().getString(R.string(activity, "network_connections_check")));
				hashMap.put(R.id(activity, "dialog_messege"), this.activity.getResources().getString(R.string(activity, "network_connections_err")));
				hashMap.put(R.id(activity, "dailog_firstbtn"), this.activity.getResources().getString(R.string(activity, "network_connections_settings")));
				hashMap.put(R.id(activity, "dailog_secondbtn"), this.activity.getString(R.string(activity, "network_connections_refresh")));
				DialogManager.getInstance().showDialog(this.activity, inflate, hashMap, "Dialog_refresh", this.activity.dialogListener);
			} else {
				this.activity.downloadProgress.setVisibility(View.VISIBLE);
			}
		}
	}
}
