/*
 * Handles the two buttons of the "Dialog_refresh" network dialog for EditSkinChooseActivity. The
 * first button opens the system Settings screen and sets resumeFlag to 1 on the activity. The
 * second retries through loadResource. Either way, the dialog is then dismissed.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class ChooseSkinDialogListener implements DialogListener
{
	private EditSkinChooseActivity activity;

	ChooseSkinDialogListener(EditSkinChooseActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public final void onDialogButtonClick(View view, String comments)
	{
		if(view.getId() == R.id(activity, "dailog_firstbtn")){
            Intent wireLessIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
    		activity.startActivity(wireLessIntent);
    		activity.resumeFlag = 1;
    		// The dialog is dismissed by name, so this string must match the name it was shown
    		// under in SkinDownloadCallback.
    		DialogManager.getInstance().dismissDialog("Dialog_refresh");
        }else if(view.getId() == R.id(activity, "dailog_secondbtn")){
        	activity.loadResource();
        	DialogManager.getInstance().dismissDialog("Dialog_refresh");
        }
	}
}
