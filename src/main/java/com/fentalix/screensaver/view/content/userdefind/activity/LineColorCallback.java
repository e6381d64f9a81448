package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Colour of the number keys' text.
 */
final class LineColorCallback implements ColorChangeListener {
    private final EditPWColorAndText activity;

    LineColorCallback(EditPWColorAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.keyboard.setLineColor(color);
    }
}
