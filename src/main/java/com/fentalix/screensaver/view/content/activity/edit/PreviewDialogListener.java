/*
 * Handles the two buttons of the "Dialog_refresh" network dialog for EditSkinPreviewActivity. The
 * first button opens the system Settings screen and sets resumeFlag to 1 on the activity. The
 * second retries through downloadResource. Both then dismiss the dialog.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class PreviewDialogListener implements DialogListener {
	private EditSkinPreviewActivity activity;

	PreviewDialogListener(EditSkinPreviewActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onDialogButtonClick(View view, String comments) {
		if(view.getId() == R.id(activity, "dailog_firstbtn")){
            Intent wireLessIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
    		activity.startActivity(wireLessIntent);
    		activity.resumeFlag = 1;
    		// The name must match the one the dialog was shown under, or it stays open.
    		DialogManager.getInstance().dismissDialog("Dialog_refresh");
        }else if(view.getId() == R.id(activity, "dailog_secondbtn")){
        	activity.downloadResource();
        	DialogManager.getInstance().dismissDialog("Dialog_refresh");
        }
	}
}
