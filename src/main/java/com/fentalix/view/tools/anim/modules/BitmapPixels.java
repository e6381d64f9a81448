/*
 * Snapshot of a bitmap's size and all its pixels in row-major order, index y * width + x, taken
 * once at construction.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;

final class BitmapPixels {
	
	int width;
	
	int height;
	
	int[] pixels;
	
	public BitmapPixels(TextImageModule module, Bitmap bitmap) {
		super();
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.pixels = new int[this.width * this.height];
		bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width,
				this.height);
	}
}
