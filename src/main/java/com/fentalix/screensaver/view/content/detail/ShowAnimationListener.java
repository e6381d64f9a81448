/*
 * Makes the mark view visible when its show animation starts, then clears the animation and
 * unlocks BtnsAnimation with false when it ends.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {

    private BtnsAnimation animation;

    ShowAnimationListener(BtnsAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.animation.markView.clearAnimation();
        // This is where a show sequence gives up its lock; the hide listener for the mark view
        // does not do this.
        BtnsAnimation.unlockAnimation(this.animation, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.animation.markView.setVisibility(View.VISIBLE);
    }
}
