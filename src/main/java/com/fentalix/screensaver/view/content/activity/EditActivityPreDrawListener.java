/*
 * Starts the frame animation set as an ImageView's background just before the view first draws,
 * then detaches itself so this happens only once.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 *         开始播放
 */
final class EditActivityPreDrawListener implements
        ViewTreeObserver.OnPreDrawListener {


    private final ImageView imageView;

    /**
     * The activity argument is not stored; only the ImageView is kept.
     */
    EditActivityPreDrawListener(EditActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        // The listener removes itself before starting, so later pre-draw passes do not restart the
        // animation. The background must be an AnimationDrawable, or the cast throws.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        AnimationDrawable loadingAnimation =
                (AnimationDrawable) imageView.getBackground();
        loadingAnimation.start();
        return true;
    }

}
