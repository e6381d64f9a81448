/*
 * A Gallery that reports each selection through a GalleryItemSelectedListener and turns horizontal
 * flings into single-item steps.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

public class AssetsGallery extends Gallery {
    private AdapterView.OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(this);

    public AssetsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnItemSelectedListener(this.itemSelectedListener);
    }

    // No handler is attached to the gallery, so this always returns null.
    static Handler getSelectionHandler(AssetsGallery gallery) {
        return null;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling faster than 10 px/s moves exactly one item through a simulated D-pad key:
        // negative velocity sends key 22 (right, next item) and positive velocity sends key 21
        // (left). Slower flings scroll normally. For example, velocityX -500 selects the next
        // item.
        return velocityX < -10.0F ? super.onKeyDown(22, null) : (velocityX > 10.0F ? super.onKeyDown(21, null) : super.onFling(e1, e2, velocityX, velocityY));
    }
}
