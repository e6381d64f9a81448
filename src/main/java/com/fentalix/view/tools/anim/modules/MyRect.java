package com.fentalix.view.tools.anim.modules;

import android.graphics.RectF;

public final class MyRect extends RectF {

	public MyRect() {
		super();
	}

	public final float superLeft() {
		return this.left;
	}

	public final float superTop() {
		return this.top;
	}
}
