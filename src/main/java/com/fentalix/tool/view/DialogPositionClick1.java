/*
 * Forwards a click to CustomDialog.positionEvent for the only button of the four-string
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogPositionClick1 implements View.OnClickListener {
	
	private CustomDialog dialog;
	
	DialogPositionClick1(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.positionEvent();
	}

}
