package com.lf.mm.activity.content;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	private TwoButtonDialog dialog;

	ConfirmClickListener(TwoButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.onConfirm();
	}
}
