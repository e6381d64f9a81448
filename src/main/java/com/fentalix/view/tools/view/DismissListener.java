package com.fentalix.view.tools.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Hands the checked state of the box to ConfirmDialog.onDismiss when the dialog closes.
 */
final class DismissListener implements DialogInterface.OnDismissListener {

	private ConfirmDialog dialog;

	private CheckBox checkBox;

	DismissListener(ConfirmDialog dialog, CheckBox checkBox) {
		this.dialog = dialog;
		this.checkBox = checkBox;
	}

	@Override
	public final void onDismiss(DialogInterface di) {
		dialog.onDismiss(checkBox.isChecked());
	}
}
