/*
 * Maps the chosen sound setting to the list: option 0 hides the voice list, while options 1 and 2
 * load assemblies and then show it.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.lf.view.tools.settings.SettingSelectListener;

final class SettingChangeListener implements SettingSelectListener {
	private LockSoundActivity activity;

	SettingChangeListener(LockSoundActivity lockSoundActivity) {
		activity = lockSoundActivity;
	}

	@Override
	public final void onSettingSelected(int i) {
		switch (i) {
			case 0:
				activity.hideVoiceList();
				return;
			case 1:
			case 2:
				activity.loadAssemblies();
				activity.showVoiceList();
				return;
		}
	}
}
