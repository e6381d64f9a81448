package com.fentalix.ad.wrapper.activity;

import android.widget.ImageView;

final class GuideViewHolder {
	ImageView image;
}
