/*
 * Forwards a click to CustomDialog.positionEvent for the positive button of the resource-id
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogPositionClick4 implements View.OnClickListener {
	
	private CustomDialog dialog;
	
	DialogPositionClick4 (CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.positionEvent();
	}

}
