/*
 * Handles the quit dialog that DIYEditorActivity shows on Back: the first button dismisses it and
 * finishes the editor, and the second only dismisses it. Clicks on any other view are ignored.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class QuitDialogListener implements DialogListener {

	private DIYEditorActivity activity;

	QuitDialogListener(DIYEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDialogButtonClick(View view, String message) {
		if (view.getId() == R.id(activity, "dailog_firstbtn")) {
			DialogManager.getInstance().dismissDialog("Dialog_quit");
			activity.finish();
		} else if (view.getId() == R.id(activity, "dailog_secondbtn")) {
			DialogManager.getInstance().dismissDialog("Dialog_quit");
		}
	}

}
