/*
 * Starts the AnimationDrawable background of an ImageView just before the view is first drawn.
 * ScreenEditor.showWaitDialog registers it on the wait dialog's progress icon.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
            private final ImageView view;
            
            AnimationStartListener(ScreenEditor owner, ImageView view){
                this.view = view;
            }
            
            @Override
            public final boolean onPreDraw() {
                // The listener removes itself first, so the animation is started once and not on
                // every frame. Returning true lets that frame draw.
                this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                ((AnimationDrawable) this.view.getBackground()).start();
                return true;
            }
        };
