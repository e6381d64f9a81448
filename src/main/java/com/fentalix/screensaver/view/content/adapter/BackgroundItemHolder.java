/*
 * Caches one BackgroundAdapter row's cell views so rebinding skips the lookups; the third-cell
 * fields stay null unless the adapter has three columns.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.imagecache.MyImageView;

public final class BackgroundItemHolder {
    public RelativeLayout layout1;
    public MyImageView image1;
    public TextView desc1;
    public ImageView firstImage1;
    public RelativeLayout layout2;
    public MyImageView image2;
    public TextView recommend;
    public RelativeLayout layout3;
    public MyImageView image3;

    ImageView choose1;
    ImageView choose2;
    ImageView choose3;

    public BackgroundItemHolder(BackgroundAdapter adapter) {
    }
}
