/*
 * Caches the views of one grid row (three layouts, three images and two texts) so a recycled row
 * skips the lookups. The constructor stores nothing, and every field stays null until the caller
 * fills it.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 存取item内容的布局数据
 */
public final class GridItemHolder {

	public RelativeLayout firstLayout;

	public RelativeLayout secondLayout;

	public RelativeLayout thirdLayout;

	public ImageView firstImage;

	public ImageView secondImage;

	public ImageView thirdImage;

	public TextView firstText;

	public TextView secondText;

	public GridItemHolder(ScreenGridAdapter adapter) {
	}
}
