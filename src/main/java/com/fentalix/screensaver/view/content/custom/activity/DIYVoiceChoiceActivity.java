/*
 * Lets the user pick an unlock sound for the user-built screen, preview it, and confirm it into
 * the editor's working folder. It fills the abstract hooks of DIYResourceActivity with the sound
 * list, its adapter and the sound providers. It builds its views before handing over to the base
 * onCreate, which starts loading. Selecting an item downloads that sound through
 * VoiceDownloadCallback, which makes it the selection and calls togglePlayback; the play button
 * toggles the same player.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyLoader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.custom.editor.DefaultSoundProvider;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.util.ArrayList;

public class DIYVoiceChoiceActivity extends DIYResourceActivity {
	/**
	 * Path of the default sound passed in the launching intent; updateHeader shows it as the
	 * selected sound.
	 */
	private String defaultSoundPath;
	private Button confirmButton;
	ImageView playButton;
	private View voicePanel;
	AssemblyLoader player;

	/**
	 * The sound the player loads and the one copied when the user confirms.
	 */
	ScreenAssembly selectedAssembly;
	String classId;
	private ImageView loadingView;

	private ListView voiceList;
	TextView voiceNameView;
	VoiceGridAdapter adapter;

	/**
	 * A player that is not ready has nothing loaded, so the selected sound is loaded and the
	 * button shows stop; otherwise the player is released and the button shows start.
	 * VoicePlayCallback puts the start icon back if loading leaves the player not ready.
	 */
	final void togglePlayback() {
		VoicePlayCallback downloadListener = new VoicePlayCallback(this);
		if (!player.isReady()) {
			player.loadAssembly(this, selectedAssembly, downloadListener);
			playButton.setImageResource(R.drawable(this,
					"edit_voice_musicbar_stop"));
		} else {
			player.release();
			playButton.setImageResource(R.drawable(this,
					"edit_voice_musicbar_start"));
		}
	}

	@Override
	protected final Object queryLocal(String key) {
			return DefaultSoundProvider.getInstance(this).getSounds(key);
	}

	@Override
	protected final Object queryCached(String key) {
		return DefaultSoundProvider.getInstance(this).getLocalSounds(key);
	}

	@Override
	protected final void createAdapter(
			ArrayList list,
			ScreenAssembly assembly) {
		adapter = new VoiceGridAdapter(this, null, list, 2);
	}

	@Override
	protected final boolean hasItems(boolean online) {
		
		// Reports items whenever the list for class "5" has a size other than one, so a single
		// entry counts as none. The online case reads the downloaded sounds and the offline case
		// reads the cached ones.
		return online ? DefaultSoundProvider.getInstance(this).getSounds("5").size() - 1 != 0
				: ((ArrayList) queryCached("5")).size() - 1 != 0;
	}

	@Override
	protected final void selectItem(int pos, int gridPos, boolean online) {
		// Two items per row: map row and column to the adapter position
		if ((gridPos << 1) + pos != (online ? (ArrayList) queryLocal("5")
				: (ArrayList) queryCached("5")).size()
				&& (gridPos << 1) + pos >= 0) {
			ScreenAssembly item = (ScreenAssembly) adapter.getItem(
					(gridPos << 1) + pos);
			KeyValueStore.getInstance().setFlag(item.getId());
			adapter.notifyDataSetChanged();
			VoiceDownloadCallback downloadListener = new VoiceDownloadCallback(
					this, item);
			AssemblyDownloader.getInstance().download(this, item, downloadListener);
		}
	}

	@Override
	protected final void showLoading() {
		confirmButton.setVisibility(View.GONE);
		super.showLoading();
	}

	@Override
	protected final void showList() {
		confirmButton.setVisibility(View.VISIBLE);
		super.showList();
	}

	@Override
	protected final String getClassId() {
		return classId;
	}

	@Override
	protected final ListView getListView() {
		return voiceList;
	}

	@Override
	protected final View getLoadingView() {
		return loadingView;
	}

	@Override
	protected final BaseGridAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected final void updateHeader() {
		voicePanel.setVisibility(View.VISIBLE);
		DefaultSoundProvider
				.getInstance(this);
		ScreenSound screenSound = new ScreenSound();
		screenSound.setId("diy_choose_sound");
		screenSound.setResourceName("默认解锁铃音");
		screenSound.setResourcePath(defaultSoundPath);
		selectedAssembly = screenSound;
		if (selectedAssembly != null) {
			voiceNameView.setText(selectedAssembly.getResourceName());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			togglePlayback();
		} else if (v == confirmButton) {
			// Copies the selected sound into the working folder as unlock.mp3 and closes. Any
			// other click, such as the footer's retry text, runs the scroll check again to request
			// the page once more.
			PushUtils.copyFile(this.selectedAssembly.getResourcePath(), ResourcePaths.getDiyDir(this)
					+ "unlock.mp3");
			finish();
		} else {
			onScrollStateChanged(getListView(), 0);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fields the base class reads through its hooks are set before super.onCreate at the
		// end of this method, because the base onCreate attaches listeners to the list and starts
		// loading.
		classId = getIntent().getStringExtra("intent_classId");
		defaultSoundPath = getIntent().getStringExtra("intent_diy_sound_path");

		BaseModule firstModule = ScreenEditor.getInstance().getFirstModule();
		ModuleBackgroundLayout layout = new ModuleBackgroundLayout(this,
				this, firstModule);
		// setWillNotDraw(false) lets this ViewGroup run its own onDraw.
		layout.setWillNotDraw(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		View mainView = LayoutInflater.from(this).inflate(
				R.layout(this, "activity_diy_voice_show_choice"), null);
		layout.addView(mainView, params);
		setContentView(layout);
		
		confirmButton = (Button) mainView.findViewById(R.id(this,
				"diy_voice_confirm"));
		confirmButton.setOnClickListener(this);
		player = new AssemblyLoader(this);
		setRefreshView(findViewById(R.id(this, "diy_showvoice_netdisconnect")),
				"diy_showvoice_refresh");
		voiceList = (ListView) mainView.findViewById(R.id(this,
				"diy_id_showvoice_listview"));
		voicePanel = mainView.findViewById(R.id(this,
				"diy_id_showvoice_linearlayout"));
		voiceNameView = (TextView) mainView.findViewById(R.id(this,
				"diy_id_showvoice_voicename"));
		playButton = (ImageView) mainView.findViewById(R.id(this,
				"diy_id_showvoice_voicebar"));
		playButton.setOnClickListener(this);
		loadingView = ((ImageView) mainView.findViewById(R.id(this,
				"diy_showvoice_load")));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStop() {
		// Stops any preview when the activity leaves the screen and resets the button.
		if (player != null) {
			player.release();
			playButton.setImageResource(R.drawable(this,
					"edit_voice_musicbar_start"));
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Drops download flags from selectItem that are still pending.
		KeyValueStore.getInstance().clear();
		super.onDestroy();
	}
}
