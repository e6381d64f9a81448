/*
 * Switches list images off while the resource list is scrolling, and triggers paging. Reaching the
 * last row while hasNoResource is set re-enables images, resets the adapter and calls loadMore.
 * Otherwise, touch scrolling and flinging set noImages, and the idle state clears it and resets
 * the adapter. Each touch stores its x position in lastTouchX.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.fentalix.view.tools.view.HeaderScrollHelper;

final class EditResourceScrollListener extends HeaderScrollHelper {

	private EditResourceParentActivity activity;

	EditResourceScrollListener(EditResourceParentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onScrollStateUpdate(AbsListView view, int scrollState) {
		// With an empty list both sides are -1, so this branch also runs when no rows exist.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.hasNoResource) {
			if (activity.getAdapter() != null) {
				activity.getAdapter().setNoImages(false);
			}
			activity.resetAdapter();
			activity.loadMore();
		} else {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (activity.getAdapter() != null) {
					activity.getAdapter().setNoImages(false);
				}
				activity.resetAdapter();
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				if (activity.getAdapter() != null) {
					activity.getAdapter().setNoImages(true);
				}
			}
		}
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		activity.lastTouchX = (int) event.getX();
		return false;
	}

}
