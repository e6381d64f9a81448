/*
 * Handles the "Dialog_refresh" network dialog on the wallpaper choose screen. The first button
 * opens system settings and sets needsRefresh to 1, and the second calls loadWallpaper again. Both
 * close the dialog by its tag, and clicks on other views are ignored.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class EditWpChooseDialogListener implements DialogListener {

	private EditWpChooseActivity activity;

	EditWpChooseDialogListener(EditWpChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogButtonClick(View v, String tag) {
		if (v.getId() == R.id(activity, "dailog_firstbtn")) {
			// 跳转到系统设置界面
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			activity.startActivity(intent);
			activity.needsRefresh = 1;
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		} else if (v.getId() == R.id(activity, "dailog_secondbtn")) {
			// 重新加载
			activity.loadWallpaper();
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}

	}

}
