/*
 * Caches a HomeIconAdapter cell's image view, stored as the cell's tag.
 */
package com.fentalix.screensaver.view.content.adapter;

import com.lf.view.tools.imagecache.MyImageView;

public final class HomeIconHolder {
	/**
	 * 异步图片加载控件
	 */
	public MyImageView image;

	public HomeIconHolder(HomeIconAdapter adapter) {
	}
}
