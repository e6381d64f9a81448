package com.fentalix.screensaver.view.content.userdefind.listener;

/**
 * Receives the colour picked on a ColorChoiceView.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
