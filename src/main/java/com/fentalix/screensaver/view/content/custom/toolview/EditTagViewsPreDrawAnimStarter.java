package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Starts the image's frame animation just before it is first drawn.
 */
final class EditTagViewsPreDrawAnimStarter implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView imageView;
    
    EditTagViewsPreDrawAnimStarter(EditTagViews views, ImageView view) {
	imageView = view;
    }

    @Override
	public final boolean onPreDraw() {
	// Removing itself first makes this run once. The background must be an AnimationDrawable or
	// the cast throws.
	imageView.getViewTreeObserver().removeOnPreDrawListener(this);
	((AnimationDrawable) imageView.getBackground()).start();
	return true;
    }
}
