/*
 * Selects a sound when the offset changes: it maps index and page offset to an adapter position,
 * flags that assembly and saves it as "password_sound", refreshes the list, and then either
 * updates the sound button (position 0 on page 0) or downloads the sound.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;
import com.fentalix.view.tools.view.OnOffsetChangedListener;

final class SoundItemClickListener implements OnOffsetChangedListener {
	private LockSoundActivity activity;

	SoundItemClickListener(LockSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOffsetChanged(int index, int pageOffset) {
		// The position is index + viewMode*pageOffset, so index 2 with viewMode 4 and offset 1
		// gives 6; a position below 0 or equal to assemblies.size() is skipped.
		if ((index + activity.viewMode * pageOffset != activity.assemblies.size()) && (activity.viewMode * pageOffset + index >= 0)) {
			if (activity.assemblyLoader.isReady()) {
				activity.assemblyLoader.release();
			}
			ScreenAssembly asm = (ScreenAssembly) activity.adapter.getItem(index + activity.viewMode * pageOffset);
			KeyValueStore.getInstance().setFlag(asm.getId());
			KeyValueStore.getInstance().setValue("password_sound", asm.getId());
			activity.adapter.notifyDataSetChanged();
			activity.selectedIndex = (index + activity.viewMode * pageOffset);
			if ((pageOffset == 0) && (index == 0)) {
				activity.setScreenSoundButton();
			} else {
				activity.downloadAssembly(asm);
			}
		}
	}
}
