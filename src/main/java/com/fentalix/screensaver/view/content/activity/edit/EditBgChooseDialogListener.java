/*
 * Handles the two buttons of the "Dialog_refresh" network dialog on the background choose screen.
 * The first button opens system settings and the second calls downloadSkin again. Both then close
 * the dialog by its tag, and clicks on any other view are ignored.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class EditBgChooseDialogListener implements DialogListener {

	private EditBgChooseActivity activity;

	EditBgChooseDialogListener(EditBgChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogButtonClick(View v, String tag) {
		if (v.getId() == R.id(activity, "dailog_firstbtn")) {
			// 跳转到系统设置界面
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			activity.startActivity(intent);
			// Records on the activity that settings were opened. This listener only sets the value
			// and never reads it.
			activity.reloadFlag = 1;
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		} else if (v.getId() == R.id(activity, "dailog_secondbtn")) {
			// 重新加载
			activity.downloadSkin();
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}
	}

}
