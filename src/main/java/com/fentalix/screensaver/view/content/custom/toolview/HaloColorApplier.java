/*
 * Applies a halo color to the whole board: each digit box gets it as its text shadow and the edit
 * bean stores it; HaloColorListener posts it to the content view.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.EditText;

final class HaloColorApplier implements Runnable {
	private NumberLockDiyEditor owner;
	private final int color;
	
	HaloColorApplier(NumberLockDiyEditor owner, int color) {
		this.owner = owner;
		this.color = color;
	}
	
	@Override
	public final void run() {
		// Needs every editTexts slot filled by the first pre-draw pass.
		for (EditText editText : owner.editTexts) {
			editText.setShadowLayer(3f, 2f, 2f, color);
		}
		owner.editBean.setTextHaloColor(color);
	}
}
