package com.fentalix.screensaver.view.content.userdefind.view;

import android.view.ViewTreeObserver;

/**
 * Once the bar is laid out, reads one colour per pixel along the middle row of the colour bar
 * bitmap into view.colors, for ColorBarTouchListener to pick from.
 */
final class ColorBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ColorChoiceView view;

    ColorBarLayoutListener(ColorChoiceView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.colors != null || view.colorBitmap == null) {
            return;
        }
        int width = view.colorBitmap.getWidth();
        int y = view.colorBitmap.getHeight() / 2;
        int[] colors = new int[width];
        view.colorBitmap.getPixels(colors, 0, width, 0, y, width, 1);
        view.colors = colors;
    }
}
