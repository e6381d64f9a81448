/*
 * Gives one digit box focus and opens the soft keyboard for it, then selects its text so the next
 * keystroke replaces the digit; focusEditText posts it to the box.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class FocusShowRunnable implements Runnable {
	private NumberLockDiyEditor owner;
	private final EditText editText;
	
	FocusShowRunnable(NumberLockDiyEditor owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}
	
	@Override
	public final void run() {
		// The box is made focusable first, since requestFocus fails on a view that cannot take
		// focus.
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		editText.requestFocus();
		InputMethodManager m = (InputMethodManager) owner.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	    m.showSoftInput(editText, 0); 
		editText.selectAll();
	}
}
