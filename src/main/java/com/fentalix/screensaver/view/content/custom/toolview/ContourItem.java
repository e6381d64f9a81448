package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;

import com.lf.view.tools.imagecache.MyImageView;

/**
 * 轮廓列表的一项：预览图和加载动画
 */
public final class ContourItem {
	public MyImageView image;
	public ImageView loading;
}
