/*
 * Caches the four views of one praise-rank row, so PraiseRankAdapter looks them up once per
 * inflated row instead of on every bind.
 */
package com.fentalix.screensaver.view.content.main;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.imagecache.CircleImageView;

final class RankItemHolder {
    RelativeLayout rankLayout;
    TextView rankText;
    CircleImageView avatarView;
    TextView praiseText;
	
	RankItemHolder(PraiseRankAdapter adapter) {
	}
}
