package com.fentalix.tool.view;

import android.content.Intent;
import android.view.View;

import com.fentalix.entrance.search.activity.SearchActivity;

/**
 * 应用推荐页的搜索按钮：打开搜索页
 */
final class AppSearchClickListener implements View.OnClickListener {
	private AppRecommend activity;

	AppSearchClickListener(AppRecommend activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}

}
