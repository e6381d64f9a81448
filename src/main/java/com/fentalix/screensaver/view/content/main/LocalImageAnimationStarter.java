/*
 * Starts the frame animation held as an ImageView's background on the first pre-draw pass, and
 * only once.
 */
package com.fentalix.screensaver.view.content.main;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class LocalImageAnimationStarter implements ViewTreeObserver.OnPreDrawListener {

  LocalImageAnimationStarter(LocalView localview, ImageView image) {
    this.imageView = image;
  }

  @Override
  public final boolean onPreDraw() {
    // Unregistering before starting makes this one-shot, so later draws never restart it; the
    // background must be an AnimationDrawable or the cast throws.
    this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
    AnimationDrawable animation = (AnimationDrawable) this.imageView
        .getBackground();
    animation.start();
    return true;
  }

  private final ImageView imageView;

}
