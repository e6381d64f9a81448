package com.lf.view.tools;

import android.view.View;

/**
 * Receives the clicks on the buttons of a dialog shown by DialogManager, with the dialog's tag.
 */
public interface DialogListener {

	public void onDialogButtonClick(View view, String tag);
}
