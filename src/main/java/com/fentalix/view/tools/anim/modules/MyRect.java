package com.fentalix.view.tools.anim.modules;

import android.graphics.Rect;

public final class MyRect extends Rect {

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
