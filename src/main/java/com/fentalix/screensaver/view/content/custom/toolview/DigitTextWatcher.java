/*
 * Copies typed digits into the edit bean: when a box's text is non-empty, its first character is
 * stored at that box's index and focus is posted to the next box, so typing fills the board in
 * order.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.text.Editable;
import android.text.TextWatcher;

final class DigitTextWatcher implements TextWatcher {

	private EditBoardPreDrawListener owner;
	private int index;
	
	DigitTextWatcher(EditBoardPreDrawListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing a box skips setButtonChar, so the bean keeps the character it had.
		if (s.length() > 0) {
			owner.owner.editBean.setButtonChar(index, s.charAt(0));
			//聚焦到下一区域
			if ((index + 1) < owner.owner.editTexts.length) {
				owner.owner.focusEditText(owner.owner.editTexts[index + 1]);
			}
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}
}
