/*
 * Makes the given view visible and shows the labels for its step through showLabels when the show
 * animation starts. When the animation ends it clears the animation on that view and on the labels
 * for that step.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.View;
import android.view.animation.Animation;

final class ShowStepAnimationListener implements Animation.AnimationListener {

    private BtnsAnimation animation;

    private final View view;

    private final int step;

    ShowStepAnimationListener(BtnsAnimation animation, View view, int step) {
        this.animation = animation;
        this.view = view;
        this.step = step;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // Step 1 clears the delete text, and step 2 clears the submit title and summary. Any other
        // step clears only the view itself.
        if (step == 1) {
            this.animation.deleteText.clearAnimation();
        } else if (step == 2) {
            this.animation.submitTitle.clearAnimation();
            this.animation.submitSummary.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        BtnsAnimation.showLabels(this.animation, step);
    }
}
