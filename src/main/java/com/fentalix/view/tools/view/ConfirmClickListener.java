package com.fentalix.view.tools.view;

import android.view.View;

/**
 * Sends a click on the confirm button to ConfirmDialog.onConfirm and closes the dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private ConfirmDialog dialog;

	ConfirmClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.onConfirm();
		dialog.dismiss();
	}
}
