/*
 * Caches the three cell views of one LocalResourceAdapter row; firstPic is the row-0 tile shown in
 * place of pic1.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lf.view.tools.imagecache.MyImageView;

public final class LocalItemHolder {
    public MyImageView pic1;
    public ImageView firstPic;
    public RelativeLayout layout2;
    public MyImageView pic2;
    public RelativeLayout layout3;
    public MyImageView pic3;

    public LocalItemHolder(LocalResourceAdapter adapter) {
    }
}
