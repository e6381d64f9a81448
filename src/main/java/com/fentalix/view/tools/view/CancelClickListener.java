package com.fentalix.view.tools.view;

import android.view.View;

/**
 * Sends a click on the cancel button to ConfirmDialog.onCancel and closes the dialog.
 */
final class CancelClickListener implements View.OnClickListener {

	private ConfirmDialog dialog;

	CancelClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.onCancel();
		dialog.dismiss();
	}
}
