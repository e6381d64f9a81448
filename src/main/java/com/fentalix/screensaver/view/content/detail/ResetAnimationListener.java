/*
 * Runs when a reset animation ends on BtnsAnimation. It takes the animated view and the delete
 * text, submit title and submit summary out of the layout (GONE) and drops their animations. It
 * then reports the given step as hidden and unlocks the animation with false.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.View;
import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {

    private BtnsAnimation animation;

    private final View view;

    private final int step;

    ResetAnimationListener(BtnsAnimation animation, View view, int step) {
        this.animation = animation;
        this.view = view;
        this.step = step;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // Clearing the animation after setting GONE detaches the finished animation from the view,
        // so a later show starts from the view's own state.
        view.clearAnimation();
        
        this.animation.deleteText.setVisibility(View.GONE);
        this.animation.deleteText.clearAnimation();
        
        this.animation.submitTitle.setVisibility(View.GONE);
        this.animation.submitTitle.clearAnimation();
        
        this.animation.submitSummary.setVisibility(View.GONE);
        this.animation.submitSummary.clearAnimation();
        
        // step is forwarded unchanged; every label is hidden above no matter which step it is.
        BtnsAnimation.notifyButtonHidden(this.animation, step);
        BtnsAnimation.unlockAnimation(this.animation, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
