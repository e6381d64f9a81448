/*
 * Holds one LSAdapter row's views: three of each kind, with suffixes 1 to 3 for the columns. The
 * views are looked up once when the row is inflated, and the holder is stored as the row's tag.
 * LSAdapter's helpers map columns 0, 1 and 2 to the suffixes 1, 2 and 3.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.imagecache.MyImageView;

public final class LSHolder {
    public ImageView downloadIcon1;

    public ImageView downloadIcon2;

    public ImageView downloadIcon3;

    public ImageView diyIcon1;

    TextView likeText2;

    TextView likeText1;

    View likeLayout3;

    TextView likeText3;

    public ImageView diyIcon2;

    public MyImageView picView1;

    public MyImageView picView2;

    public MyImageView picView3;

    public RelativeLayout wallpaperLayout1;

    public RelativeLayout wallpaperLayout3;

    /**
     * Both margin views get LSAdapter's columnWidth when the row is inflated.
     */
    public View leftMarginView;

    public View rightMarginView;

    public ImageView newIcon1;

    public ImageView newIcon2;

    public ImageView newIcon3;

    public RelativeLayout wallpaperLayout2;

    public ImageView diyIcon3;

    public ImageView grayIcon1;

    public ImageView grayIcon2;

    public ImageView grayIcon3;

    public ImageView submitIcon1;

    public ImageView submitIcon2;

    public ImageView submitIcon3;

    View likeLayout1;

    View likeLayout2;

    public LSHolder(LSAdapter adapter) {
    }
}
