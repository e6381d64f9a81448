/*
 * Starts an ImageView's background AnimationDrawable just before the view is first drawn.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView view;

    AnimationStartListener(final PasswordSkinActivity activity, final ImageView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        // The listener removes itself first, so later draw passes do not start the animation
        // again. Returning true lets the frame draw.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.view.getBackground()).start();
        return true;
    }
}
