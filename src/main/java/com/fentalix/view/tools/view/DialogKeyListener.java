/*
 * Passes every key event of a BaseDialog to its onKeyEvent, ignoring the key code and returning
 * that result as the handled flag.
 */
package com.fentalix.view.tools.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

	private BaseDialog dialog;

	DialogKeyListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyId,
			KeyEvent event) {
		return dialog.onKeyEvent(event);
	}
}
