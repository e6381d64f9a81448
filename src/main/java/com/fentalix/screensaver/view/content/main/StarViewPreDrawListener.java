/*
 * Starts the background frame animation of a StarView's progress view on the first pre-draw pass,
 * then unregisters so it runs only once.
 */
package com.fentalix.screensaver.view.content.main;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class StarViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private StarView starView;

    StarViewPreDrawListener(StarView starview) {
        this.starView = starview;
    }

    @Override
    public final boolean onPreDraw() {
        this.starView.progressView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.starView.progressView.getBackground()).start();
        // Returning true lets the current frame draw.
        return true;
    }
}
