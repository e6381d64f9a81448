/*
 * Holds the views of one four-cell gallery row, so ResourceGalleryAdapter can reuse a recycled row
 * through its tag instead of looking the views up again.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.imagecache.MyImageView;

/**
 * 资源列表的分布项，注意我们需要一次性显示4个图
 *
 */
public final class GalleryItemHolder {
	/** 四个预览图 */
	public MyImageView image1, image2, image3, image4;
	/** 加载动画 */
	public ImageView load1, load2, load3, load4;
	/** 更多提示 */
	public TextView text1, text2, text3, text4;
	/** 第2至4项的布局 */
	public RelativeLayout layout2, layout3, layout4;

	/**
	 * Fields stay null until getView assigns them from the inflated row.
	 */
	public GalleryItemHolder(ResourceGalleryAdapter adapter) {
	}
}
