/*
 * Applies a text color to every digit box and stores it in the edit bean; TextColorListener posts
 * it to the content view so it runs on the UI thread.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.EditText;

final class TextColorApplier implements Runnable {
	private NumberLockDiyEditor owner;
	private final int color;
	
	TextColorApplier(NumberLockDiyEditor owner, int color) {
		this.owner = owner;
		this.color = color;
	}
	
	@Override
	public final void run() {
		for (EditText editText : owner.editTexts) {
			editText.setTextColor(color);
		}
		owner.editBean.setTextColor(color);
	}
}
