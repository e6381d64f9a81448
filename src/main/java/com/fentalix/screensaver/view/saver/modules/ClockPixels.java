package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;

final class ClockPixels {
    int width;
    int height;

    /** The pixels of the bitmap, copied row by row. */
    int[] pixels;

    public ClockPixels(ClockModule clockModule, Bitmap bm) {
        width = bm.getWidth();
        height = bm.getHeight();

        // Get the pixels for the Bitmap...
        pixels = new int[width * height];
        bm.getPixels(pixels, 0, width, 0, 0, width, height);
    }
}
