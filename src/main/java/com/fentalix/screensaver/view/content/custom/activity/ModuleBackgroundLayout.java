package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.anim.modules.BaseModule;

/**
 * Draws the DIY screen's first module behind the sound picker.
 */
final class ModuleBackgroundLayout extends RelativeLayout {

	private final BaseModule module;

	ModuleBackgroundLayout(DIYVoiceChoiceActivity activity, Context context, BaseModule module) {
		super(context);
		this.module = module;
	}

	/**
	 * The module is drawn first, so the picker's own views land on top of it.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		module.render(canvas);
		super.onDraw(canvas);
	}

}
