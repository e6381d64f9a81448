/*
 * Handles the buttons of the network dialog that LocalLoadCallback shows. The first opens system
 * settings and sets pendingReload so the list reloads when the user returns; the second reloads at
 * once. Both dismiss the dialog.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class RefreshDialogListener implements DialogListener {
	private DIYResourceActivity activity;

	RefreshDialogListener(DIYResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDialogButtonClick(View view, String tag) {
		if (view.getId() == R.id(activity, "dailog_firstbtn")) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			activity.startActivity(intent);
			activity.pendingReload = 1;
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		} else if (view.getId() == R.id(activity, "dailog_secondbtn")) {
			activity.loadData();
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}
	}
}
