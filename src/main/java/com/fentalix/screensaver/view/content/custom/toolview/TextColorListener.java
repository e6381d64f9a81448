/*
 * Turns a picked text color into a half-transparent one and posts its application to the board.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Color;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

final class TextColorListener implements ColorChangeListener {

	private NumberLockDiyEditor owner;
	
	TextColorListener(NumberLockDiyEditor owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onColorChanged(int color) {
		// Keeps the RGB digits and sets alpha 0x88: 0xFFFF0000 prints as ffff0000, substring(2)
		// leaves ff0000, and #88ff0000 is parsed back.
		int colorWithAlpha = Color.parseColor("#" + "88" + 
				Integer.toHexString(color).substring(2));
		owner.getContentView().post(new TextColorApplier(owner, colorWithAlpha));
	}

}
