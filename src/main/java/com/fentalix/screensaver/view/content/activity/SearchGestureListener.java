/*
 * On each fling, decides whether to show or refresh the keyword flow on SearchResourceActivity;
 * the other gesture callbacks only return false or do nothing. For each axis, it divides the
 * distance from the fling's start point to the flow's centre by the velocity on that axis. A
 * positive quotient means the fling moves toward the centre.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

// 手势识别
final class SearchGestureListener implements GestureDetector.OnGestureListener {
	private SearchResourceActivity activity;

	SearchGestureListener(SearchResourceActivity searchResourceActivity) {
		activity = searchResourceActivity;
	}
	
	// 滑动
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		int x = this.activity.keywordFlow.getCenterX();
		int y = this.activity.keywordFlow.getCenterY();

		// An axis with zero velocity is left out, so nothing is divided by zero; if both
		// velocities are zero, nothing happens.
		if (velocityX == 0.0F) {
			if (velocityY != 0.0F) {
				float t = (y - e1.getY()) / velocityY;
				if (t > 0.0F)
					this.activity.showKeywordFlow();
				else {
					SearchResourceActivity.refreshKeywordFlow(this.activity);
				}
			}
		} else if (velocityY == 0.0F) {
			float t = (x - e1.getX()) / velocityX;
			if (t > 0.0F)
				this.activity.showKeywordFlow();
			else {
				SearchResourceActivity.refreshKeywordFlow(this.activity);
			}
		} else {
			float tY = (y - e1.getY()) / velocityY;
			float tX = (x - e1.getX()) / velocityX;
			// Example: centre (200,300), start (100,100) and velocity (50,80) give tX = 2 and tY =
			// 2.5; both are positive, so the flow is shown.
			if ((tY > 0.0F) && (tX > 0.0F))
				this.activity.showKeywordFlow();
			else {
				SearchResourceActivity.refreshKeywordFlow(this.activity);
			}
		}
		return false;
	}
	
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final void onShowPress(MotionEvent e) {
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
