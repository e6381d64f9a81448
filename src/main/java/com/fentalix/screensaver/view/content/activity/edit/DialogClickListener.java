/*
 * Handles the two buttons of the dialog tagged "Dialog_refresh". The first button opens the system
 * settings screen. The second retries the voice download at once. Either way the dialog is then
 * dismissed by that tag.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

// 没网对话框监听
final class DialogClickListener implements DialogListener {

	private EditVoiceChooseActivity activity;

	DialogClickListener(final EditVoiceChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDialogButtonClick(final View view, final String tag) {
		if (view.getId() == R.id(activity, "dailog_firstbtn")) {
			final Intent intent = new Intent("android.settings.SETTINGS");
			activity.startActivity(intent);
			// Makes onResume of the activity call loadVoice once, after the user comes back from
			// settings.
			activity.needsRefresh = 1;
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		} else if (view.getId() == R.id(activity, "dailog_secondbtn")) {
			activity.loadVoice();
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}
	}
}
