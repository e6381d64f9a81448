/*
 * Previews one voice. On creation, on retry and on a flagged resume, loadVoice shows a spinner and
 * downloads the assembly. VoiceDownloadCallback then reveals the name and buttons and loads the
 * voice, or offers the no-network dialog or the retry text. Confirming applies the voice to the
 * edited resource, broadcasts the change and clears the resource directory.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.DialogListener;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenFileHelper;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyLoader;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

public class EditVoiceChooseActivity extends EditResourceChooseActivity {

	private ImageView loadImage;
	AssemblyLoader voicePlayer;
	TextView downloadProgress;
	/**
	 * When it is 1, onResume calls loadVoice once and resets it to 0.
	 */
	int needsRefresh;
	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	
	DialogListener dialogListener = new DialogClickListener(this);

	final void loadVoice() {
		// Ignored while the spinner is animating, so repeated taps or resumes do not start a
		// second download.
		if (isAnimating()) {
			return;
		}
		startProgress();//转圈开始 等待加载

		DownloadListener emptyCallback = new EmptyVoiceCallback(this);
		// EmptyVoiceCallback goes to the loader after a successful download and ignores its
		// events.
		VoiceDownloadCallback callback = new VoiceDownloadCallback(this, emptyCallback);
		AssemblyDownloader.getInstance().download(this, getAssembly(), callback);
	}

	@Override
	protected final ImageView getProgressView() {
		return loadImage;
	}

	@Override
	protected final View getEditButton() {
		return successLayout;
	}

	@Override
	protected final View getBackButton() {
		return failLayout;
	}

	@Override
	protected final boolean canEdit() {
		// Applies the voice and notifies the other edit screens. It then calls clearDirectory with
		// the assembly path and the editor's unlock.mp3 path, and returns false.
		AssemblyDownloader.getInstance().applyAssembly(getCommonResource(), getAssembly());
		sendBroadcast(new Intent("edit_allview_change"));
		
		ScreenFileHelper file = ScreenFileHelper.getInstance(this);
		file.clearDirectory(getAssembly().getResourcePath(), ResourcePaths.getEditorDir(this)+"/unlock.mp3");

		return false;
	}

	@Override
	protected final void onCancel() {

	}

	@Override
	public void onClick(View v) {
		if (v == downloadProgress) {
			// The retry text restarts the download and stays hidden until a later online failure
			// shows it again.
			loadVoice();
			downloadProgress.setVisibility(View.GONE);
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout(EditVoiceChooseActivity.this, "edit_choose_voice"));
		loadImage = (ImageView) findViewById(R.id(this, "edit_id_voice_load"));

		successLayout = (RelativeLayout) findViewById(R.id(this, "edit_id_bg_success_layout"));
		failLayout = (RelativeLayout) findViewById(R.id(this, "edit_id_bg_fail_layout"));
		downloadProgress = (TextView) findViewById(R.id(this, "edit_id_voice_downloadpro"));
		downloadProgress.setOnClickListener(this);
		super.onCreate(savedInstanceState);
		// Created after super.onCreate and before loadVoice, because VoiceDownloadCallback acts
		// only while voicePlayer is non-null.
		voicePlayer = new AssemblyLoader(this);
		loadVoice();
	}

	@Override
	protected void onDestroy() {
		// With the player released and set to null, a late download result does nothing, since
		// VoiceDownloadCallback checks it for null.
		if (voicePlayer != null) {
			voicePlayer.release();
			voicePlayer = null;
		}
		downloadProgress = null;
		loadImage = null;

		successLayout = null;
		failLayout = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (needsRefresh == 1) {
			loadVoice();
			needsRefresh = 0;
		}
		super.onResume();
	}
}
