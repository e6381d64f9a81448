/*
 * Forwards a click on the dialog's cancel button to CheckDialog.onCancel together with the
 * dialog's check box, so the subclass can read its state.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.view.View;
import android.widget.CheckBox;

final class CancelClickListener implements View.OnClickListener{

	private CheckDialog owner;
	private final CheckBox checkBox;

	CancelClickListener(CheckDialog checkDialog , CheckBox checkBox){
		this.owner = checkDialog;
		this.checkBox = checkBox;
	}

	public final void onClick(View view){
		this.owner.onCancel(checkBox);
	}
}
