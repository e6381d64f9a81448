/*
 * Listens for one search request on SearchResourceActivity. onStart disables the result list while
 * the request runs; onResult enables it again, hides the header and loading views, and then
 * branches on the result string. On success it resets pendingRefreshCount, refreshes the adapter
 * and posts message 11 to refreshHandler one second later. For no more results or an error it
 * hands off to the activity's static helpers, and on an error it also steps pageIndex back by one.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

final class SearchCompleteCallback extends
		com.fentalix.screensaver.controler.tools.DownloadListener {
	private SearchResourceActivity activity;

	SearchCompleteCallback(SearchResourceActivity searchResourceActivity) {
		activity = searchResourceActivity;
	}

	public final void onStart() {
		activity.resultList.setEnabled(false);
	}

	public final void onResult(String key, String value) {
		activity.resultList.setEnabled(true);
		SearchResourceActivity.visibilityHeaderView(SearchCompleteCallback.this.activity, false);
		SearchCompleteCallback.this.activity.loadingLayout
				.setVisibility(View.INVISIBLE);
		if ("success".equals(value)) {
			Log.d("SearchResourceActivity", "搜索资源成功...");
			SearchResourceActivity.visibilityFooterView(SearchCompleteCallback.this.activity, false);
			SearchCompleteCallback.this.activity.pendingRefreshCount = 0;
			// The adapter may not exist yet, so the refresh is skipped while it is null.
			if (SearchCompleteCallback.this.activity.resourceAdapter != null)
				SearchCompleteCallback.this.activity.resourceAdapter
						.notifyDataSetChanged();
			Message message = SearchCompleteCallback.this.activity.refreshHandler
					.obtainMessage();
			message.what = 11;
			SearchCompleteCallback.this.activity.refreshHandler.sendMessageDelayed(
					message, 1000L);
		} else if ("screen_resource_nomore".equals(value)) {
			Log.d("SearchResourceActivity", "没有更多资源...");
			SearchResourceActivity.onNoMoreResults(SearchCompleteCallback.this.activity, key);
		} else if (("download_err".equals(value))
				|| ("server_err".equals(value))) {
			Log.d("SearchResourceActivity", "搜索资源失败...");
			SearchResourceActivity.onLoadFailed(SearchCompleteCallback.this.activity, key);
			SearchResourceActivity searchActivity = SearchCompleteCallback.this.activity;
			// A failure lowers the page counter by one, so a pageIndex of 3 becomes 2.
			searchActivity.pageIndex -= 1;
		}
	}
}
