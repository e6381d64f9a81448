/*
 * Shows the pushpin image and plays a quick drop-in: the image shrinks from four times its size to
 * normal around its own center while fading from 10% to full opacity.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

final class ZoomInTask  implements Runnable{
	
	private UnlockAdDialog saver;
	
	ZoomInTask(UnlockAdDialog saver) {
		this.saver = saver;
	}

	@Override
	public final void run() {
	    // Visibility is set first so the animation runs on a shown view.
	    saver.pushpinImage.setVisibility(View.VISIBLE);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1);
        ScaleAnimation animation = new ScaleAnimation(4f, 1f, 4f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        alphaAnimation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        // Both parts run together for 100 ms inside one set.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        saver.pushpinImage.startAnimation(animationSet);
	}

}
