/*
 * Forwards a click to CustomDialog.negativeEvent for the negative button of the resource-id
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogNegativeClick3 implements View.OnClickListener {

	private CustomDialog dialog;
	
	DialogNegativeClick3(CustomDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.negativeEvent();
	}
}
