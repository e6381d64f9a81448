/*
 * Records which digit box of NumberLockDiyEditor has focus: on gaining focus the box writes its
 * index into selectedIndex, and losing focus leaves it unchanged.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

final class DigitFocusListener implements View.OnFocusChangeListener {
	private EditBoardPreDrawListener owner;
	private int index;
	
	DigitFocusListener(EditBoardPreDrawListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// 记录获得焦点的编辑框
		if (hasFocus) {
			owner.owner.selectedIndex = index;
		}
	}
}
