package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

/**
 * Draws the DIY screen's first module behind the lock editor.
 */
final class EditLockLayout extends LinearLayout {

	private final EditLockActivity activity;

	EditLockLayout(EditLockActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * The module is drawn first, so the editor lands on top of it.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		activity.resourceInfo.render(canvas);
		super.onDraw(canvas);
	}

}
