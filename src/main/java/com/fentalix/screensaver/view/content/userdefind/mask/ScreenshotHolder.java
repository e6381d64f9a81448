package com.fentalix.screensaver.view.content.userdefind.mask;

import android.graphics.Bitmap;

/**
 * Holds the outline mask that the screenshot screen draws over the picture.
 */
public final class ScreenshotHolder {
    private static ScreenshotHolder instance;
    private Bitmap mask;

    private ScreenshotHolder() {
    }

    public static ScreenshotHolder getInstance() {
        if (instance == null) {
            instance = new ScreenshotHolder();
        }
        return instance;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    public Bitmap getMask() {
        return mask;
    }
}
