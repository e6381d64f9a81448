/*
 * Forwards a click to CustomDialog.negativeEvent for the negative button of the boolean-type
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogNegativeClick2 implements View.OnClickListener {
	
	private CustomDialog dialog;
	
	DialogNegativeClick2(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.negativeEvent();
	}

}
