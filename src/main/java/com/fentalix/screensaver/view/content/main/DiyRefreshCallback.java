/*
 * Ends a load-more request in DiyView, but only while its resource adapter exists. It hides the
 * loading footer, clears loadingMore, hands the new item count to onScrollPosition and then
 * refreshes the list. The status string is not consulted.
 */
package com.fentalix.screensaver.view.content.main;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class DiyRefreshCallback extends DownloadListener {
	private DiyView diyView;
	private final ArrayList dataList;

	DiyRefreshCallback(DiyView parent, ArrayList dataList) {
		this.diyView = parent;
		this.dataList = dataList;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String target, String status) {
		if (this.diyView.resourceAdapter != null) {
			this.diyView.footerView.setVisibility(android.view.View.GONE);
			this.diyView.loadingMore = false;
			if (this.diyView.resourceAdapter != null) {
				this.diyView.onScrollPosition(this.dataList.size());
				this.diyView.resourceAdapter.notifyDataSetChanged();
			}
		}
	}
}
