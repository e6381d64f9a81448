/*
 * Hides the BtnsAnimation mark view as soon as its hide animation starts and clears that animation
 * when it ends. Unlike the show listener, it never unlocks the animation.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    private BtnsAnimation animation;

    HideAnimationListener(BtnsAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.animation.markView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.animation.markView.setVisibility(View.GONE);

    }
}
