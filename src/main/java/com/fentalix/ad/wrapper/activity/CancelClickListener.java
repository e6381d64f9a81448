package com.fentalix.ad.wrapper.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog. The owner is not used.
 */
final class CancelClickListener implements View.OnClickListener {
	private final Object owner;
	private final Dialog dialog;

	CancelClickListener(Object owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
