/*
 * Calls the dialog's onPositiveClick on each click and never dismisses the dialog itself.
 */
package com.fentalix.view.tools.view;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

	private BaseDialog dialog;

	PositiveClickListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.onPositiveClick();
	}
}
