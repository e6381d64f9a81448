/*
 * When the pushpin fade from FadeOutTask ends, this releases both views' animations, closes the
 * dialog, hides the pushpin and empties the entry list.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class FadeOutListener implements AnimationListener {

	private FadeOutTask task;
	
	FadeOutListener(FadeOutTask task){
		this.task = task;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		task.saver.contentView.clearAnimation();
		task.saver.pushpinImage.clearAnimation();
		task.saver.dialog.cancel();
		// Hiding the pushpin keeps it out of sight once clearAnimation drops the faded fill-after
		// state.
		task.saver.pushpinImage.setVisibility(View.GONE);
		task.saver.entries.clear();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
