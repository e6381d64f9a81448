// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.ADSize); no registry serves it.
package com.qq.e.ads.nativ;

public class ADSize {
	private final int width;
	private final int height;

	public ADSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
