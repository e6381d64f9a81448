/*
 * Handles the two buttons of the dialog shown under the tag "Dialog_refresh": the first opens the
 * system settings screen and closes the dialog, the second only closes it.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class DialogButtonListener implements DialogListener {
	private DiyView diyView;

	DialogButtonListener(DiyView parent) {
		diyView = parent;
	}

	@Override
	public final void onDialogButtonClick(View view, String text) {
		// Button ids are looked up by resource name on every click, so both branches rely on the
		// dialog layout keeping those names. Clicks from any other view do nothing.
		if (view.getId() == R.id(diyView.getContext(), "dailog_firstbtn")) {
			Intent intent = new Intent("android.settings.SETTINGS");
			diyView.getContext().startActivity(intent);
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		} else if (view.getId() == R.id(diyView.getContext(), "dailog_secondbtn")) {
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}
	}
}
