/*
 * Calls the dialog's onNegativeClick on each click and never dismisses the dialog itself.
 */
package com.fentalix.view.tools.view;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

	private BaseDialog dialog;

	NegativeClickListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.onNegativeClick();
	}
}
