package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Colour of the hint text above the number keyboard.
 */
final class TextColorCallback implements ColorChangeListener {
    private final EditPWColorAndText activity;

    TextColorCallback(EditPWColorAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.tipboard.setTextColor(color);
    }
}
