/*
 * Hides the soft keyboard when the field either gains or loses focus, since hasFocus is not
 * checked, provided the input method manager reports itself active.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TextContentFocusListener implements View.OnFocusChangeListener{

	private TextContentAttributeEditor ta;
	TextContentFocusListener(TextContentAttributeEditor ta){
		this.ta = ta;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) ta.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
