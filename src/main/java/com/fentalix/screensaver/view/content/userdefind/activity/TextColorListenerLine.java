package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Colour of the hint text above the pattern.
 */
final class TextColorListenerLine implements ColorChangeListener {
    private final EditSudokuLineColorAndText activity;

    TextColorListenerLine(EditSudokuLineColorAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.tipboard.setTextColor(color);
    }
}
