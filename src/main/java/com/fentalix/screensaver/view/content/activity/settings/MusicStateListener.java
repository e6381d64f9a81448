/*
 * Switches the plug-in screen between its install and confirm layouts: confirm shows for the
 * system radio, or for the custom radio when the package's install state is 0; otherwise install
 * shows.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.View;

import com.lf.view.tools.settings.StateChangeListener;
import com.fentalix.entrance.tools.WidgetInstallChecker;

final class MusicStateListener implements StateChangeListener {
	private MusicPlugIn plugIn;

	MusicStateListener(MusicPlugIn plugIn) {
		this.plugIn = plugIn;
	}

	@Override
	public final void onMusicStateChanged(int state) {
		if (plugIn.systemRadio.isRadioChecked()) {
			plugIn.installLayout.setVisibility(View.GONE);
			plugIn.sureLayout.setVisibility(View.VISIBLE);
			return;
		}
		// With neither radio checked the layouts keep their visibility, and the state argument is
		// not read.
		if (plugIn.customRadio.isRadioChecked()) {
			if (WidgetInstallChecker.getInstallState(plugIn.getApplicationContext(), plugIn.packageName) == 0) {
				plugIn.installLayout.setVisibility(View.GONE);
				plugIn.sureLayout.setVisibility(View.VISIBLE);
				return;
			}
			plugIn.installLayout.setVisibility(View.VISIBLE);
			plugIn.sureLayout.setVisibility(View.GONE);
			return;

		}
	}
}
