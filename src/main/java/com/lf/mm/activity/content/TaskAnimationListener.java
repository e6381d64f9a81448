/*
 * When the finish-card animation ends, it hides the card's view and then calls
 * TaskActivity.countUpAndRefresh, so the card is gone before the count-up starts. Start and repeat
 * events are ignored.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.view.animation.Animation;

final class TaskAnimationListener implements Animation.AnimationListener {
	private TaskActivity activity;

	TaskAnimationListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.finishCard.getView().setVisibility(View.GONE);
		TaskActivity.countUpAndRefresh(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
