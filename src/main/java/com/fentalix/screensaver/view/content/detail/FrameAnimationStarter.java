/*
 * Starts the frame animation held in an ImageView's background just before the view draws, then
 * removes itself so it runs only once; the background must be an AnimationDrawable or the cast
 * throws.
 */
package com.fentalix.screensaver.view.content.detail;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class FrameAnimationStarter implements ViewTreeObserver.OnPreDrawListener {

    private final ImageView imageView;

    FrameAnimationStarter(DAActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) imageView.getBackground()).start();
        // Returning true lets the pending draw pass go ahead.
        return true;
    }
}
