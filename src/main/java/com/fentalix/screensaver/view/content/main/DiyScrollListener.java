/*
 * Moves DiyView's time bar with scrolling and starts paging. When a praise-rank header exists,
 * onScroll lets the bar follow the header's top up to one item height and then holds it there.
 * onScrollStateChanged requests the next page once the last item is visible and updates the time
 * label from the first visible row.
 */
package com.fentalix.screensaver.view.content.main;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

final class DiyScrollListener implements AbsListView.OnScrollListener {
	private DiyView diyView;

	DiyScrollListener(DiyView parent) {
		diyView = parent;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (diyView.hasPraiseRank) {
			int scrollY = diyView.headerView.getTop();
			RelativeLayout.LayoutParams timeLabelParams = (RelativeLayout.LayoutParams) diyView.timeLayout.getLayoutParams();
			Log.d("DiyView", "scrollY----->" + scrollY);
			Log.d("DiyView", "firstVisibleItem----->" + firstVisibleItem);
			int oldMargin = timeLabelParams.topMargin;
			// Example: with timeTopMargin 200 and itemHeight 150, a header top of -60 gives a
			// margin of 140. At -150, or once the header row has left the screen, the margin stays
			// at 50.
			if (scrollY <= -diyView.itemHeight || firstVisibleItem > 0) {
				timeLabelParams.topMargin = diyView.timeTopMargin - diyView.itemHeight;
			} else {
				timeLabelParams.topMargin = diyView.timeTopMargin + scrollY;
			}
			// A layout is asked for only when the margin changed: the list's layout calls onScroll.
			if (timeLabelParams.topMargin != oldMargin)
				diyView.timeLayout.requestLayout();
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			diyView.loadNextPage();
		}
		diyView.updateTimeLabel(view.getFirstVisiblePosition() * diyView.maxColumns);
	}
}
