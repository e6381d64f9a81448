package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lf.view.tools.imagecache.MyImageView;

/**
 * 资源列表的一行，一次显示4个图
 */
final class ResourceViewHolder {
	/** 四个预览图 */
	MyImageView image1, image2, image3, image4;
	/** 加载动画 */
	ImageView loading1, loading2, loading3, loading4;
	/** 第2至4项的布局 */
	RelativeLayout layout2, layout3, layout4;

	/**
	 * getView fills these fields. The adapter argument is not kept.
	 */
	ResourceViewHolder(ResourceListAdapter adapter) {
	}
}
