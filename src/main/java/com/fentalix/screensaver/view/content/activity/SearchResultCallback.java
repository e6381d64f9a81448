/*
 * Handles search results on SearchResourceActivity. onStart disables the list; onResult posts
 * message 1 to refreshHandler if a dialog is showing, enables the list again, and reads the cached
 * resources under key -11. An empty list hides the result list and shows the no-result image.
 * Otherwise the footer is reset and added, and the failure, no-result and loading views are
 * hidden. In both cases, a new LSAdapter sized to the screen is built from the list and set on the
 * result list.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;

import java.util.List;

final class SearchResultCallback extends com.fentalix.screensaver.controler.tools.DownloadListener {
	private SearchResourceActivity activity;

	SearchResultCallback(SearchResourceActivity searchResourceActivity) {
		activity = searchResourceActivity;
	}

	public final void onStart() {
		this.activity.resultList.setEnabled(false);
	}

	public final void onResult(final String key, String value) {
		if (activity.dialogShowing) {
			Message message = activity.refreshHandler.obtainMessage();
			message.what = 1;
			activity.refreshHandler.sendMessage(message);
		}
		this.activity.resultList.setEnabled(true);
		SearchResourceActivity.visibilityHeaderView(this.activity, false);
		List lists = ScreenSaverManager.getInstance(this.activity)
				.getCachedResources("-11");
		Log.d("xyzceshi", "^^^^^^^^^^^lists-->" + lists.size());
		if (lists.size() == 0) {
			activity.noResultImage
					.setVisibility(View.VISIBLE);
			activity.resultList.setVisibility(View.GONE);
		} else {
			SearchResourceActivity.visibilityFooterView(this.activity, false);
			SearchResourceActivity.setFooterLoading(this.activity, false);
			this.activity.resultList.addFooterView(activity.footerView);
			activity.loadFailView.setVisibility(View.GONE);
			activity.noResultImage
					.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			this.activity.resultList.setVisibility(View.VISIBLE);
		}
		activity.resourceAdapter = new LSAdapter(
				this.activity,
				this.activity.getWindowManager().getDefaultDisplay().getWidth(),
				this.activity.getWindowManager().getDefaultDisplay()
						.getHeight(), lists, lists.size() < 36);
		this.activity.resultList.setAdapter(activity.resourceAdapter);
	}
}
