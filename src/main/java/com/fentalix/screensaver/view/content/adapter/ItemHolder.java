/*
 * Plain holder for one gallery item's views: root, selection mark, preview image and frame; its
 * constructor stores nothing.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.MyImageView;

public final class ItemHolder {
	public View rootView;
	/** 选择标识 */
	public ImageView chooseSign;
	/** 预览图 */
	public MyImageView previewImage;
	public View frame;

	public ItemHolder(GalleryAdapter adapter) {
	}
}
