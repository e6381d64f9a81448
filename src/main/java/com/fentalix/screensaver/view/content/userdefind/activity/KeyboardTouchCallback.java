package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Colour of the pattern's track.
 */
final class KeyboardTouchCallback implements ColorChangeListener {
    private final EditSudokuLineColorAndText activity;

    KeyboardTouchCallback(EditSudokuLineColorAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.keyboard.setLineColor(color);
    }
}
