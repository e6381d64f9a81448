package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener;

/**
 * Glow colour of the lock-screen text; the preview is restyled.
 */
final class ShadowColorListener implements ColorChangeListener {
    private final EditSSText activity;

    ShadowColorListener(EditSSText activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.shadowColor = color;
        activity.textModuleView.setTextStyle(activity.textColor, activity.shadowColor, activity.shadowSize);
    }
}
