/*
 * Handles the button of the task-settings dialog. If the check box is ticked at the moment of the
 * click, it asks TaskActivity to save the setting. It then always dismisses the dialog registered
 * as "dialog_task_set", whether or not anything was saved.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.widget.CheckBox;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;

final class DialogConfirmListener implements DialogListener {
	private TaskActivity activity;
	private CheckBox checkBox;

	public DialogConfirmListener(TaskActivity taskActivity, CheckBox checkBox) {
		activity = taskActivity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onDialogButtonClick(View view, String id) {

		if (checkBox.isChecked()) {

			TaskActivity.saveTaskSetting(activity, checkBox);
		}
		DialogManager.getInstance().dismissDialog("dialog_task_set");
	}

}
