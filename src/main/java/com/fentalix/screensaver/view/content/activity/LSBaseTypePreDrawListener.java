/*
 * A one-shot pre-draw hook that starts an ImageView's background AnimationDrawable as the view is
 * about to draw.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class LSBaseTypePreDrawListener implements
        ViewTreeObserver.OnPreDrawListener {

    private final ImageView imageView;

    /**
     * The activity parameter is accepted but not kept.
     */
    LSBaseTypePreDrawListener(LSBaseTypeActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        // It unregisters before starting, so the animation is started a single time, and returning
        // true lets the current frame draw.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        AnimationDrawable loadingAnimation =
                (AnimationDrawable) imageView.getBackground();
        loadingAnimation.start();
        return true;
    }

}
