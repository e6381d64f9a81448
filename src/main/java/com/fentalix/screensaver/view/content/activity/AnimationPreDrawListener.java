/*
 * Starts the frame animation set as an ImageView's background just before that view draws, then
 * removes itself so the start happens only once.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    private final ImageView animatedImage;
    
    AnimationPreDrawListener(final SearchResourceActivity searchResourceActivity, final ImageView animatedImage) {
        this.animatedImage = animatedImage;
    }
    
    @Override
    public final boolean onPreDraw() {
        // Removing the listener first stops later draw passes from starting the animation again.
        // Returning true lets the current draw go ahead.
        this.animatedImage.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable)this.animatedImage.getBackground()).start();
        return true;
    }
}
