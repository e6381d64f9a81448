/*
 * Starts PasswordSkinActivity's footerProgress AnimationDrawable just before the view is drawn.
 * The listener removes itself first, so later passes do not start it again.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class PasswordButtonAnimator implements ViewTreeObserver.OnPreDrawListener {
    private PasswordSkinActivity activity;

    PasswordButtonAnimator(final PasswordSkinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        this.activity.footerProgress.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.activity.footerProgress.getBackground()).start();
        return true;
    }
}
