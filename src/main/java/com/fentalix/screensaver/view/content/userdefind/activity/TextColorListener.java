package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Text colour of the lock-screen text; the preview is restyled.
 */
final class TextColorListener implements ColorChangeListener {
    private final EditSSText activity;

    TextColorListener(EditSSText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.textColor = color;
        activity.textModuleView.setTextStyle(activity.textColor, activity.shadowColor, activity.shadowSize);
    }
}
