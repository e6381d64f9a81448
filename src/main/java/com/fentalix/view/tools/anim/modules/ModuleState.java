/*
 * Plain holder of per-module draw state: a two-element offset array, a clip rectangle, a hidden
 * flag and a resource loader. The constructor ignores its module argument.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.RectF;

import com.fentalix.screensaver.view.tools.ResourceLoader;

public final class ModuleState {
	public float[] mOffset = new float[2];
	public RectF mClip = new RectF();
	public boolean isHide;
	public ResourceLoader mIndicatorProvider;

	public ModuleState(BaseLockModule module) {
		super();
	}
}
