/*
 * Starts the frame animation on the background of LSBaseTypeActivity's progressView from a
 * pre-draw callback.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class LSBaseTypePreDrawAnimListener implements
        ViewTreeObserver.OnPreDrawListener {

    private LSBaseTypeActivity activity;

    LSBaseTypePreDrawAnimListener(LSBaseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // This listener never unregisters itself, so start is called again on each pre-draw while
        // it stays registered. progressView's background must be an AnimationDrawable.
        AnimationDrawable loadingAnimation = (AnimationDrawable) activity.progressView
                .getBackground();
        loadingAnimation.start();
        // Returning true lets each draw go ahead.
        return true;
    }

}
