/*
 * Forwards a click to CustomDialog.negativeEvent for the negative button of the five-string
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogNegativeClick1 implements View.OnClickListener {
	
	private CustomDialog dialog;
	
	DialogNegativeClick1(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.negativeEvent();
	}

}
