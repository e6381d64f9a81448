package com.fentalix.screensaver.view.content.activity.settings;

import com.lf.view.tools.settings.StateChangeListener;
import com.fentalix.entrance.tools.WidgetInstallChecker;

/**
 * Shows either the install button or the confirm layout, depending on the checked radio and the
 * plug-in's install state.
 */
final class MusicStateListener implements StateChangeListener {
	private MusicPlugIn plugIn;

	MusicStateListener(MusicPlugIn plugIn) {
		this.plugIn = plugIn;
	}

	@Override
	public final void onMusicStateChanged(int state) {
		if (plugIn.systemRadio.isRadioChecked()) {
			// 8 is View.GONE and 0 is View.VISIBLE.
			plugIn.buttonLayout2.setVisibility(8);
			plugIn.sureLayout.setVisibility(0);
			return;
		}
		if (plugIn.customRadio.isRadioChecked()) {
			// A custom player whose install state is 0 goes straight to confirm. Any other state
			// shows the install button.
			if (WidgetInstallChecker.getInstallState(plugIn.getApplicationContext(), plugIn.packageName) == 0) {
				plugIn.buttonLayout2.setVisibility(8);
				plugIn.sureLayout.setVisibility(0);
				return;
			}
			plugIn.buttonLayout2.setVisibility(0);
			plugIn.sureLayout.setVisibility(8);
			return;

		}
	}
}
