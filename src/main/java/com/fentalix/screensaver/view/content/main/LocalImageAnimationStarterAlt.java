/*
 * Starts the ImageView's background frame animation on its first pre-draw pass and then stops
 * listening.
 */
package com.fentalix.screensaver.view.content.main;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class LocalImageAnimationStarterAlt implements ViewTreeObserver.OnPreDrawListener {

  LocalImageAnimationStarterAlt(LocalView localview, ImageView image) {
    this.imageView = image;
  }

  @Override
  public final boolean onPreDraw() {
    // Removal comes first so later draws never call start again; the background has to be an
    // AnimationDrawable for the cast to succeed.
    this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
    ((AnimationDrawable) this.imageView.getBackground()).start();
    return true;
  }

  private final ImageView imageView;

}
