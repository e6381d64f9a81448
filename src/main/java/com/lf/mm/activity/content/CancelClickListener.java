package com.lf.mm.activity.content;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private TwoButtonDialog dialog;

	CancelClickListener(TwoButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.onCancel();
	}
}
