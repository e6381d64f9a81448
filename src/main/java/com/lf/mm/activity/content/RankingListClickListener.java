/*
 * Routes item clicks on the ranking pages. Only clicks from the first view in pageViews, and only
 * on items of TYPE_NORMAL, open RankingListShaiDanActivity, with the item's image URL and its
 * "awared" value passed as extras.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.adapter.OnItemClickListener;
import com.lf.mm.control.ranking.bean.RankingItem;

final class RankingListClickListener implements OnItemClickListener {
	private RankingListActivity activity;

	RankingListClickListener(RankingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, Object itemObject) {
		// Pages are told apart by reference against pageViews, so that list must already hold the
		// page views in order; a click from any other page starts nothing.
		if (view == activity.pageViews.get(0)) {
			RankingItem ctb = (RankingItem) itemObject;
			if (ctb.getType() == RankingItem.TYPE_NORMAL) {
				// 普通行，跳转
				Intent intent = new Intent(activity,
						RankingListShaiDanActivity.class);
				intent.putExtra("image_url", ctb.getImageUrl());
				intent.putExtra("awared", ctb.getAwarded());
				activity.startActivity(intent);
			}
		} else if (view != activity.pageViews.get(1)) {
			activity.pageViews.get(2);
		}
	}
}
