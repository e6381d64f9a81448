/*
 * An animation listener that acts when the animation ends: it removes the TextView's click
 * listener, makes the view non-clickable and sets it to GONE. After the hide animation the view
 * therefore takes neither taps nor layout space.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideViewListener implements Animation.AnimationListener {
   private final TextView view;

    HideViewListener(SearchFlow flow, TextView view) {
       this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
       this.view.setOnClickListener((View.OnClickListener)null);
       this.view.setClickable(false);
       this.view.setVisibility(View.GONE);
    }
}
