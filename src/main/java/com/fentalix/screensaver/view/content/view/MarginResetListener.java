/*
 * When an animation ends, sets the top and bottom margins of two views back to zero and clears
 * their animations, so both views return to their resting layout positions.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class MarginResetListener implements Animation.AnimationListener {
   private final View firstView;
   private final View secondView;

    MarginResetListener(View firstView, View secondView) {
       this.firstView = firstView;
       this.secondView = secondView;
   }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Both views must have RelativeLayout parameters, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.firstView.getLayoutParams();
       params.topMargin = 0;
       params.bottomMargin = 0;
       this.firstView.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) this.secondView.getLayoutParams();
       params.topMargin = 0;
       params.bottomMargin = 0;
       this.secondView.setLayoutParams(params);
       // The animations are cleared after the margins are reset, so no transformation the finished
       // animations keep is drawn on top of the reset layout.
       this.firstView.clearAnimation();
       this.secondView.clearAnimation();
   }
}
