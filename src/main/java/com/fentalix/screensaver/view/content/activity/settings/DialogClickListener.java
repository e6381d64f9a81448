/*
 * Handles the two buttons of the "Dialog_refresh" dialog: the first opens system settings and
 * requests a reload, the second reloads assemblies at once, and both then dismiss that dialog.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class DialogClickListener implements DialogListener {
	private LockSoundActivity activity;

	DialogClickListener(LockSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDialogButtonClick(View view, String tag) {
		// A click on any other view leaves the dialog open.
		if (view.getId() == R.id(activity, "dailog_firstbtn")) {
			Intent intent = new Intent("android.settings.SETTINGS");
			activity.startActivity(intent);
			activity.requestReload(1);
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
			return;
		}
		if (view.getId() == R.id(activity, "dailog_secondbtn")) {
			activity.loadAssemblies();
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}
	}
}
