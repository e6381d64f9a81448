/*
 * Starts an ImageView's background frame animation on the first pre-draw pass after registration;
 * VoiceItemAdapter registers one for each loading spinner.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView target;

    AnimationStartListener(VoiceItemAdapter adapter, ImageView viewTarget) {
        target = viewTarget;
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering first means the animation starts only once per registration.
        target.getViewTreeObserver().removeOnPreDrawListener(this);

        // The background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) target.getBackground();
        frameAnimation.start();
        return true;
    }
}
