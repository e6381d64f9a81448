/*
 * Forwards a click to CustomDialog.positionEvent for the positive button of the five-string
 * constructor.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DialogPositionClick2 implements View.OnClickListener {

	private CustomDialog dialog;

	DialogPositionClick2(CustomDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
	    dialog.positionEvent();
	}

}
