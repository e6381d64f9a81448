package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

/**
 * Button handling matches ChooseSkinDialogListener, except that the second button calls
 * downloadResource on the preview activity.
 */
final class PreviewDialogListener implements DialogListener {
	private EditSkinPreviewActivity activity;

	PreviewDialogListener(EditSkinPreviewActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void onDialogClick(View view, String comments) {
		if(view.getId() == R.id(activity, "dailog_firstbtn")){
            Intent wireLessIntent = new Intent(Intent.ACTION_SETTINGS);
    		activity.startActivity(wireLessIntent);
    		EditSkinPreviewActivity.setReloadFlag(activity, 1);
    		// The tag has to match the tag of the dialog that was shown.
    		DialogManager.getInstance().dismiss("Dialog_refresh");
        }else if(view.getId() == R.id(activity, "dailog_secondbtn")){
        	activity.downloadResource();
        	DialogManager.getInstance().dismiss("Dialog_refresh");
        }
	}
}
