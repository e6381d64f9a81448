/*
 * Lists the voices of one class in a two-column grid, with a header that shows the selected voice.
 * It plugs into EditResourceParentActivity through its overrides. Tapping a cell opens
 * EditVoiceChooseActivity for that voice. The header bar plays or stops the selected voice through
 * an AssemblyLoader. The original-voice button drops the stored choice, applies the plain assembly
 * and broadcasts "edit_allview_change". Key "5" is used for every DataCache and AssemblyDownloader
 * lookup here.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyLoader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.adapter.voice.VoiceGridAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;

import java.util.ArrayList;

public class EditVoiceActivity extends EditResourceParentActivity {
	// 声音列表界面
	private VoiceGridAdapter voiceAdapter;
	/**
	 * Voice shown in the header and loaded by the bar. It is set in updateHeader and by the
	 * original-voice button, and stays null when no assembly is found.
	 */
	private ScreenAssembly selectedVoice;
	/**
	 * Created in onCreate before super.onCreate. onClick and onStop use it to load or release the
	 * voice.
	 */
	AssemblyLoader voicePlayer;

	@Override
	protected final View getLoadingView() {
		return findViewById(R.id(this, "edit_showvoice_load"));
	}

	@Override
	protected final void openItem(int id, int itemCount, ScreenAssembly assembly, int gridType) {
		ArrayList assemblies = null;
		if (gridType == 0) {
			AssemblyDownloader.getInstance();
			String classId = getAssembly().getClassId();
			assemblies = AssemblyCache.getInstance().getOnlineAssemblies(classId);
		} else if (gridType == 1) {
			AssemblyDownloader.getInstance();
			String classId = getAssembly().getClassId();
			assemblies = AssemblyCache.getInstance().getLocalAssemblies(classId);
		}
		// two items per row; the position right after the last item holds no resource
		if (itemCount * 2 + id == assemblies.size()) {
			return;
		}
		ScreenAssembly item = (ScreenAssembly) voiceAdapter.getItem(itemCount * 2 + id);

		// The chooser receives the voice id, its class id and the id of the resource being edited.
		Intent it = new Intent(this, EditVoiceChooseActivity.class);
		it.putExtra("whichId", item.getId());
		it.putExtra("whichType", item.getClassId());
		it.putExtra("resourceid", resource.getResourceId());
		startActivity(it);
	}

	@Override
	protected final void bindAdapter(ArrayList assemblies, ScreenAssembly defaultAssembly) {
		voiceAdapter = new VoiceGridAdapter(this, defaultAssembly, assemblies, 2);
	}

	@Override
	protected final View getContainerView() {
		return findViewById(R.id(this, "edit_id_showvoice_linearlayout"));

	}

	@Override
	protected final ListView getListView() {
		return (ListView) findViewById(R.id(this, "edit_id_showvoice_listview"));
	}

	@Override
	protected final boolean isCached() {
		// Reports whether key "5" is already marked finished in DataCache. markCached sets that
		// mark.
		return DataCache.getInstance().isFinished("5");
	}

	@Override
	protected final void markCached() {
		DataCache.getInstance().markFinished("5");
	}

	@Override
	protected final int getColumnCount() {
		return 2;
	}

	@Override
	protected final BaseGridAdapter getAdapter() {
		return voiceAdapter;
	}

	@Override
	protected final void updateHeader() {
		View container = findViewById(R.id(this, "edit_id_showvoice_linearlayout"));
		container.setVisibility(View.VISIBLE);

		final int width = getWindowManager().getDefaultDisplay().getWidth() - ScreenResourceManager.dpToPx(this, 24f);
		final int height = ScreenResourceManager.dpToPx(this, 150f);
		findViewById(R.id(this, "edit_id_showvoice_voicebar")).setOnClickListener(this);

		// A stored id selects that particular voice. With none, getAssembly("5") without an id is
		// used, which is the same one the original-voice button restores.
		String id = DataCache.getInstance().getData("5");
		if (id == null) {
			selectedVoice = AssemblyDownloader.getInstance().getAssembly("5");
		} else {
			selectedVoice = AssemblyDownloader.getInstance().getAssembly("5", id);
		}

		final TextView name = (TextView) findViewById(R.id(this, "edit_id_showvoice_voicename"));
		if (selectedVoice != null) {
			name.setText(selectedVoice.getResourceName());
		}
	}

	@Override
	public void onClick(final View v) {

		// The bar toggles playback. When the loader is not ready, it loads the selected voice and
		// shows the stop icon. Otherwise it releases the loader and shows the start icon.
		// MusicBarCallback restores the start icon later.
		if (v == findViewById(R.id(this, "edit_id_showvoice_voicebar"))) {
			ImageView musicBarView = (ImageView) findViewById(R.id(this, "edit_id_showvoice_voicebar"));
			MusicBarCallback barCallback = new MusicBarCallback(this, musicBarView);
			if (!voicePlayer.isReady()) {
				voicePlayer.loadAssembly(this, selectedVoice, barCallback);
				musicBarView.setImageResource(R.drawable(this, "edit_voice_musicbar_stop"));
			} else {
				voicePlayer.release();
				musicBarView.setImageResource(R.drawable(this, "edit_voice_musicbar_start"));
			}
		}

		// The stored choice under "5" is removed, so a later updateHeader falls back to the plain
		// assembly. That assembly is applied to the edited resource only when it exists.
		if (v == findViewById(R.id(this, "edit_id_showvoice_orivoice"))) {
			selectedVoice = AssemblyDownloader.getInstance().getAssembly("5");
			TextView voiceName = (TextView) findViewById(R.id(this, "edit_id_showvoice_voicename"));
			if (selectedVoice != null) {
				voiceName.setText(selectedVoice.getResourceName());
			}
			DataCache.getInstance().removeData("5");
			if (selectedVoice != null) {
				AssemblyDownloader.getInstance().applyAssembly(resource, AssemblyDownloader.getInstance().getAssembly("5"));
			}
			sendBroadcast(new Intent("edit_allview_change"));
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout, the player and the disconnect view are all set up before super.onCreate
		// runs.
		setContentView(R.layout(EditVoiceActivity.this, "edit_show_voice_choice"));
		View originalSkinVoice = findViewById(R.id(EditVoiceActivity.this, "edit_id_showvoice_orivoice"));
		originalSkinVoice.setOnClickListener(this);
		voicePlayer = new AssemblyLoader(this);
		View netView = findViewById(R.id(EditVoiceActivity.this, "edit_showvoice_netdisconnect"));
		setNetDisconnectView(netView, "edit_showvoice_refresh");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Leaving the screen releases any loaded voice and resets the bar to its start icon.
		if (voicePlayer != null) {
			voicePlayer.release();
			((ImageView) findViewById(R.id(this, "edit_id_showvoice_voicebar"))).setImageResource(R.drawable(this, "edit_voice_musicbar_start"));
		}//停止键的回弹 
		super.onStop();
	}

}
