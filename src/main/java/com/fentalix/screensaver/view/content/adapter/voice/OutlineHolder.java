/*
 * Holds the layout, picture and choose mark of each of the three cells in one outline row;
 * OutlineAdapter keeps it in the row view's tag.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lf.view.tools.imagecache.MyImageView;

public final class OutlineHolder {
	RelativeLayout firstLayout;
	MyImageView firstPicture;
	ImageView firstChooseSign;

	RelativeLayout secondLayout;
	MyImageView secondPicture;
	ImageView secondChooseSign;

	RelativeLayout thirdLayout;
	MyImageView thirdPicture;
	ImageView thirdChooseSign;

	public OutlineHolder(OutlineAdapter adapter) {
	}
}
