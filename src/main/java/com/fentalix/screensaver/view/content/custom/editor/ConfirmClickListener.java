/*
 * Forwards a click on the dialog's confirm button to CheckDialog.onConfirm together with the
 * dialog's check box, so the subclass can read its state.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.view.View;
import android.widget.CheckBox;

final class ConfirmClickListener implements View.OnClickListener{

	private CheckDialog owner;
	private final CheckBox checkBox;

	ConfirmClickListener(CheckDialog checkDialog,CheckBox checkBox){
		this.owner = checkDialog;
		this.checkBox = checkBox;
	}

	public final void onClick(View view){
		this.owner.onConfirm(checkBox);
	}
}
