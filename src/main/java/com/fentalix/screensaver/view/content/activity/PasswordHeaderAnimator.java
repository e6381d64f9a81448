/*
 * Starts PasswordSkinActivity's loadingView AnimationDrawable just before the view is drawn. The
 * listener removes itself first, so later passes do not start it again.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class PasswordHeaderAnimator implements ViewTreeObserver.OnPreDrawListener {
    private PasswordSkinActivity activity;

    PasswordHeaderAnimator(final PasswordSkinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.loadingView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.activity.loadingView.getBackground()).start();
        return true;
    }
}
