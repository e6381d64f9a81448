/*
 * Serves as the end callback of a two-view animation and turns the animated offsets into real
 * RelativeLayout margins. The first view moves up and the second moves down, each by its own fixed
 * amount.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Applies the final margins of a swap animation to both views and clears their animations.
 */
final class MarginSwapListener implements Animation.AnimationListener {
    private final View secondView;
    private final View firstView;
    /**
     * Pixels the first view is shifted up: the top margin gets the negative value and the bottom
     * margin the positive one, so the view keeps its size.
     */
    private final int firstMargin;
    /**
     * Pixels the second view is shifted down, applied the mirror way round.
     */
    private final int secondMargin;

    MarginSwapListener(View firstView, int firstMargin, View secondView, int secondMargin) {
       this.firstView = firstView;
        this.firstMargin = firstMargin;
        this.secondView = secondView;
        this.secondMargin = secondMargin;
   }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Both views must have RelativeLayout parameters, or the casts throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.firstView.getLayoutParams();
       // For example, a firstMargin of 40 gives topMargin -40 and bottomMargin 40, so the view
       // sits 40 px higher at the same size.
       params.topMargin = -this.firstMargin;
       params.bottomMargin = this.firstMargin;
       this.firstView.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) this.secondView.getLayoutParams();
        params.topMargin = this.secondMargin;
        params.bottomMargin = -this.secondMargin;
       this.secondView.setLayoutParams(params);
       // The animations are cleared only after the new margins are set, so no kept transformation
       // adds to the shift.
       this.firstView.clearAnimation();
       this.secondView.clearAnimation();
   }
}
