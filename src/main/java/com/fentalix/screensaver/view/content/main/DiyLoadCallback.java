/*
 * Finishes DiyView's first resource load, but only while its resource adapter still exists. A
 * "success" status shows the time bar, marks that data exists and that initialization is over,
 * refreshes the list, stores the item count and resets the time label to item 0. Any other status
 * shows the network error. In both cases the content view is shown afterwards.
 */
package com.fentalix.screensaver.view.content.main;

import android.util.Log;
import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class DiyLoadCallback extends DownloadListener {
	private DiyView diyView;
	private final ArrayList dataList;

	DiyLoadCallback(DiyView parent, ArrayList dataList) {
		this.diyView = parent;
		this.dataList = dataList;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String target, String status) {
		if (this.diyView.resourceAdapter != null) {
			if (status.equals("success")) {				
				this.diyView.timeLayout.setVisibility(View.VISIBLE);
				this.diyView.hasData = true;
				this.diyView.initializing = false;
				this.diyView.resourceAdapter.notifyDataSetChanged();
				// lastScrollY receives an item count here, not a pixel offset.
				this.diyView.lastScrollY = this.dataList.size();
				Log.d("DiyView", "第一次请求数据后有多少数据-->" + this.diyView.lastScrollY);
				this.diyView.updateTimeLabel(0);
				DiyView diyViewRef = this.diyView;
			} else {
				this.diyView.showNetworkError();
			}
			this.diyView.showContentView();
		}
	}
}
