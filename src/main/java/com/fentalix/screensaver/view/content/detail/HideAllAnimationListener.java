/*
 * Finishes a hide animation for BtnsAnimation. It hides the animated view and the delete text,
 * submit title and submit summary, clears their animations, reports the hidden step, and unlocks
 * the animation with false. Start and repeat events are ignored.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.View;
import android.view.animation.Animation;

final class HideAllAnimationListener implements Animation.AnimationListener {

    private BtnsAnimation animation;

    private final View view;

    private final int step;

    HideAllAnimationListener(BtnsAnimation animation, View view, int step) {
        this.animation = animation;
        this.view = view;
        this.step = step;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.clearAnimation();

        // All three labels are hidden whatever the step is, whereas showing touches only the
        // labels that belong to the step.
        this.animation.deleteText.setVisibility(View.GONE);
        this.animation.deleteText.clearAnimation();

        this.animation.submitTitle.setVisibility(View.GONE);
        this.animation.submitTitle.clearAnimation();

        this.animation.submitSummary.setVisibility(View.GONE);
        this.animation.submitSummary.clearAnimation();

        // The step given at construction is passed through unchanged, so the caller decides which
        // button counts as hidden.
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
