/*
 * Applies the radio choice on the music plug-in screen: the system option disables the plug-in and
 * stores 0, and the custom option enables it and stores 1 only when its state is 1; it then
 * broadcasts a refresh and closes.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.entrance.tools.WidgetInstallChecker;

final class MusicPlugInClickListener implements View.OnClickListener {
	private MusicPlugIn plugIn;

	MusicPlugInClickListener(MusicPlugIn plugIn) {
		this.plugIn = plugIn;
	}

	@Override
	public final void onClick(View view) {
		if (plugIn.systemRadio.isRadioChecked()) {
			WidgetInstallChecker.setPlugInEnabled(plugIn, false);
			SettingsStore.getInstance(plugIn).putInt("music_plug_in", 0);
		} else if (plugIn.customRadio.isRadioChecked()) {
			WidgetInstallChecker.setPlugInEnabled(plugIn, true);
			int state = WidgetInstallChecker.getPlugInState(plugIn.getApplicationContext());
			// Any other state leaves the stored value unchanged.
			if (state == 1) {
				SettingsStore.getInstance(plugIn).putInt("music_plug_in", 1);
			}
		}
		// No extra is attached, so SettingsMatchActivity's receiver reads a null value.
		Intent intent = new Intent();
		intent.setAction("action_settings_refresh");
		plugIn.sendBroadcast(intent);
		plugIn.finish();
	}
}
