package com.fentalix.screensaver.view.saver.extend;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

/**
* Fades out the pushpin image; the dialog is closed when the animation ends.
*/
final class FadeOutTask implements Runnable {
	
	UnlockAdDialog saver;
	
	FadeOutTask(UnlockAdDialog saver){
		this.saver = saver;
	}

	@Override
	public final void run() {
		AlphaAnimation zoomOut = new AlphaAnimation(1f, 0.0f);
		zoomOut.setInterpolator(new AccelerateInterpolator());
		zoomOut.setDuration(250);
		// Fill-after holds the image at alpha 0 once the 250 ms fade ends, so it cannot flash back
		// before the listener runs.
		zoomOut.setFillAfter(true);
		zoomOut.setAnimationListener(new FadeOutListener(this));
		saver.pushpinImage.startAnimation(zoomOut);
	}

	

}
