/*
 * Forwards a click to CustomDialog.positionEvent for the positive button of the boolean-type
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogPositionClick3 implements View.OnClickListener {

	private CustomDialog dialog;

	DialogPositionClick3(CustomDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
	    dialog.positionEvent();
	}

}
