package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Colour of the hint text of the voice password.
 */
final class TipTextColorListener implements ColorChangeListener {
    private final EditSpeechColorAndText activity;

    TipTextColorListener(EditSpeechColorAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.tipboard.setTextColor(color);
    }
}
